package com.dranotor.bookflight.models.calendar;

/**
 * One offer of the flight-offer calendar (SearchFlightCalendar2). The calendar keeps the offers
 * but reads no field of them yet, so none is mapped.
 */
public class FlightOffer {
}
