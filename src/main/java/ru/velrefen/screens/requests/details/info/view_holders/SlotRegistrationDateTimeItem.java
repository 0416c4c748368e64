package ru.velrefen.screens.requests.details.info.view_holders;

/**
 * The calendar slot booked for the request: its date and the times it runs from and to, as the
 * server gives them.
 */
public class SlotRegistrationDateTimeItem
{
    final String date;
    final String from;
    final String to;
    
    public SlotRegistrationDateTimeItem(String date, String from, String to)
    {
        this.date = date;
        this.from = from;
        this.to = to;
    }
}
