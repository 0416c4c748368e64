/*
 * Fixed feature flags for the screens. Every method returns a constant, so nothing here is read at
 * run time, and changing a flag means editing its method. All methods are static and
 * package-private, and the private constructor prevents instances.
 */
package ru.velrefen.repository;

/**
 * What this build's flavour shows and allows; LocalRepository hands the flags on to the screens.
 */
final class BuildConfigHelper {

    private BuildConfigHelper() { }

    static boolean isShowPlanDateDoneRequest() {
        return true;
    }

    static boolean isShowAddressInRequest() {
        return true;
    }

    /**
     * Unlike the others, this returns a boxed Boolean; callers that unbox it get true.
     */
    static Boolean isShowMessageNotDebt() {
        return true;
    }

    static boolean isShowPriceService() {
        return true;
    }

    static boolean isShowServiceSmallCategory() {
        return false;
    }

    static boolean isShowPhotoInRequest() {
        return true;
    }

    static boolean isShowCommentInRequest() {
        return true;
    }

    static boolean isShowSubjectInRequest() {
        return false;
    }

    static boolean isHcsRepairPaymentsAvailable() {
        return true;
    }

    static boolean isRequestKppAddTransportEnabled() {
        return true;
    }

    static boolean isUseServerServiceColor() {
        return true;
    }

    static boolean isPoweredByVisible() {
        return true;
    }

    static boolean isUseRoundTransformation() {
        return true;
    }

    static boolean isShowScanQrButtonOnStart() {
        return true;
    }

    static boolean isShowRateAppButton() {
        return true;
    }

    static boolean isEditProfileAvailable() {
        return true;
    }

    /**
     * The policy address is a fixed string, returned as is.
     */
    static String getPolicyUrl() {
        return "http://provider.example/policy";
    }
}
