/*
 * Declares the asynchronous service-catalogue operations: popular services from the cache or from
 * a fresh load, the services for a configuration item (optionally by category) or for utilities,
 * details of one service and its linked configuration item, reviews and time slots. Results arrive
 * through the nested listeners and failures through OnErrorListener.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.DatesTimeSlot;
import ru.velrefen.repository.models.ReviewData;
import ru.velrefen.repository.models.Service;

public interface ServiceModelOperations extends MVC.ModelOperations {
    /**
     * The cached variant takes no error listener, so its only reported outcome is the listener
     * call.
     */
    void getCachedPopularServices(PopularServicesListener listener);
    void getPopularServices(PopularServicesListener listener, OnErrorListener errorListener);
    /**
     * Overload that also narrows the result by categoryId.
     */
    void getServices(long configurationItemId, long categoryId, ServicesListener listener, OnErrorListener errorListener);
    /**
     * Every services query delivers one Service object to ServicesListener, not a list.
     */
    void getServices(long configurationItemId, ServicesListener listener, OnErrorListener errorListener);
    void getServicesForUtilities(ServicesListener listener, OnErrorListener errorListener);
    void getSystemServiceInfo(String code, ServiceListener listener, OnErrorListener errorListener);
    void getServiceFullInfo(long serviceId, ServiceFullInfoListener listener, OnErrorListener errorListener);
    void getConnectedConfigurationItem(long serviceId, ConnectedConfigurationItemListener listener, OnErrorListener errorListener);
    /**
     * Sends the review together with its attached files; success carries no data.
     */
    void addReview(List<AttachedFile> files, ReviewData reviewData, SendReviewListener listener, OnErrorListener errorListener);
    /**
     * serviceId is boxed here, unlike the long ids elsewhere in this interface.
     */
    void getTimeSlots(Long serviceId, String from, String to, TimeSlotListener listener, OnErrorListener errorListener);

    interface ServicesListener {
        void onServicesLoaded(Service service);
    }

    interface ConnectedConfigurationItemListener {
        void onConnectedConfigurationItemLoaded(ConfigurationItem connectedConfigurationItem);
    }

    interface ServiceFullInfoListener {
        void onServiceFullInfoLoaded(Service service);
    }

    interface ServiceListener {
        void onServiceLoaded(Service service);
    }

    interface PopularServicesListener {
        void onPopularServicesLoaded(List<Service> services);
    }

    interface SendReviewListener {
        void onReviewSent();
    }

    interface TimeSlotListener {
        void onTimeSlotLoaded(List<DatesTimeSlot> datesTimeSlots);
    }
}
