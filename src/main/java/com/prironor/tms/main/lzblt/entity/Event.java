/*
 * Holds one event's text and time, plus an IsHead flag that defaults to false.
 */
package com.prironor.tms.main.lzblt.entity;

public class Event {
    public String EventContent;  //事件描述
    public String EventTime; //事件产生时间
    public boolean IsHead;
}
