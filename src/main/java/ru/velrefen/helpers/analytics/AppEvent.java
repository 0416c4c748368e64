/*
 * Models analytics events as immutable pairs of a name and an optional parameter, which
 * AnalyticsHelper.trackEvent reads through getName and getParameter. Each nested subclass fixes
 * its event name in its constructor, so a caller only writes new PaymentsPayAll() and passes it
 * on. The package-private constructors keep new event kinds inside this package. Only ProfileEdit
 * carries a parameter, and it is derived from the chosen field.
 */
package ru.velrefen.helpers.analytics;

/**
 * The events that AnalyticsHelper.trackEvent writes to the log: one class per user action, each
 * with its event name.
 */
public abstract class AppEvent {

    private final String name;
    private final String parameter;

    /**
     * Delegates with a null parameter, which trackEvent treats as having no detail and leaves out
     * of the log line.
     */
    AppEvent(final String name) {
        this(name, null);
    }

    AppEvent(final String name, final String parameter) {
        this.name = name;
        this.parameter = parameter;
    }

    public String getName() {
        return name;
    }

    /**
     * The event's detail, or null when the event has none.
     */
    public String getParameter() {
        return parameter;
    }

    public static class PaymentsServiceBills extends AppEvent {
        public PaymentsServiceBills() {
            super("payments_service_bills");
        }
    }

    public static class PaymentsScanQR extends AppEvent {
        public PaymentsScanQR() {
            super("payments_scan_qr");
        }
    }

    public static class PaymentsAddresses extends AppEvent {
        public PaymentsAddresses() {
            super("payments_addresses");
        }
    }

    public static class PaymentsPayAll extends AppEvent {
        public PaymentsPayAll() {
            super("payments_pay_all");
        }
    }

    public static class PaymentsPayJku extends AppEvent {
        public PaymentsPayJku() {
            super("payments_pay_jku");
        }
    }

    public static class PaymentsPayKapremont extends AppEvent {
        public PaymentsPayKapremont() {
            super("payments_pay_kapremont");
        }
    }

    public static class AboutHome extends AppEvent {
        public AboutHome() {
            super("about_home");
        }
    }

    public static class MetersAll extends AppEvent {
        public MetersAll() {
            super("meters_all");
        }
    }

    public static class MetersEnter extends AppEvent {
        public MetersEnter() {
            super("meters_enter");
        }
    }

    public static class IssuesIssue extends AppEvent {
        public IssuesIssue() {
            super("issues_issue");
        }
    }

    public static class IssuesIssueChat extends AppEvent {
        public IssuesIssueChat() {
            super("issues_issue_chat");
        }
    }

    public static class ServiceCancel extends AppEvent {
        public ServiceCancel() {
            super("service_cancel");
        }
    }

    public static class ServiceSend extends AppEvent {
        public ServiceSend() {
            super("service_send");
        }
    }

    public static class ServiceFiles extends AppEvent {
        public ServiceFiles() {
            super("service_files");
        }
    }

    /**
     * The profile field the user opened for editing.
     */
    public static class ProfileEdit extends AppEvent {

        /**
         * Each constant's name becomes the event parameter, so renaming a constant changes what is
         * logged.
         */
        public enum Source { NAME, PHONE, EMAIL }

        public ProfileEdit(final Source source) {
            // The constant's name is lowercased with Locale.ROOT so the text does not depend on
            // the device locale. For example, Source.EMAIL gives the parameter "email", logged as
            // "track: profile_edit | email".
            super("profile_edit", source.name().toLowerCase(java.util.Locale.ROOT));
        }
    }
}
