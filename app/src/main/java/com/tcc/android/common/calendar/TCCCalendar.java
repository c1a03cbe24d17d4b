/*
 * Plain holder for one Calendars row as read by CalendarSyncAdapter.getCalendars. It keeps the row
 * id, the name used as the subscription key, the display name and the visible flag, all as
 * strings.
 */
package com.tcc.android.common.calendar;

public class TCCCalendar {
    public String id;
    public String name;
    public String display;
    public String visible;

    public TCCCalendar(String id,String name,String display,String visible) {
        this.id=id;
        this.name=name;
        this.display=display;
        this.visible=visible;
    }

    public String getDisplay() {
        return display;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVisible() {
        return visible;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }
}
