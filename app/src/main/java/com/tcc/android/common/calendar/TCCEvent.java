/*
 * One match as a calendar event, keyed by the match id that CalendarSyncAdapter stores in
 * original_id. Start and end are separate Calendar objects in the default time zone, and the
 * setters trim their input.
 */
package com.tcc.android.common.calendar;

import java.util.Calendar;
import java.util.Date;

public class TCCEvent {
    public String id = "";
    public String title = "";
    public String note = "";
    public Calendar startDate = null;
    public Calendar endDate = null;

    public TCCEvent(Date date, String id,String title,String note){
        startDate=Calendar.getInstance();
        startDate.setTime(date);

        endDate=Calendar.getInstance();
        endDate.setTime(date);
        // The constructor ends an event 105 minutes after kick-off, so 15:00 gives 16:45.
        endDate.add(Calendar.MINUTE, 105);
        this.id = id;
        this.title = title;
        this.note = note;
    }

    public String geTitle(){
        return this.title;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public void setDate(Date date){
        startDate=Calendar.getInstance();
        startDate.setTime(date);
        endDate=Calendar.getInstance();
        endDate.setTime(date);
        // setDate ends the event 90 minutes after the start, so 15:00 gives 16:30.
        endDate.add(Calendar.MINUTE, 90);
    }

    public void setId(String id) {
        this.id = id.trim();
    }

    public void setNote(String note) {
        this.note = note.trim();
    }
    public void setTitle(String title) {
        this.title = title.trim();
    }
}
