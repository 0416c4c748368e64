package ru.velrefen.screens.requests.new_request;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.DatesTimeSlot;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.TimeSlot;

/**
 * What the new-request controller asks of its screen.
 */
public interface NewRequestViewOperations extends MVC.ViewOperations {
    void setVisibleScreen();

    void initCalendar(List<DatesTimeSlot> datesTimeSlots, DatesTimeSlot dateSelected, TimeSlot timeSelected);

    void setSendButtonEnabled(boolean enabled);

    void updateObjectDynamicField(ObjectDynamicField objectDynamicField);

    /**
     * The service is blocked for debtors and the user is one.
     */
    void showDebtInfo();

    void showAddPhotoError();

    /**
     * Redraws the whole form from the draft; the address is given only where the form prefills
     * from it.
     */
    void showRequestInfo(Request request, ConfigurationItem cachedConfigurationItem);

    void closeWithSuccess(Request request);
}
