/*
 * Wraps one event bus message: a required EventBusConfig type plus at most one payload, which is a
 * string array, an object or an int position depending on the constructor used. The fields the
 * chosen constructor leaves unset stay null or 0.
 */
package com.zenreria.app.eventbus;

import com.hemaapp.hm_FrameWork.PoplarObject;

import java.io.Serializable;

public class EventBusModel extends PoplarObject implements Serializable{

    private static final long serialVersionUID = 2457040098627212163L;
    private EventBusConfig type;
    private String[] content;
    private Object object;
    private int position;

    public EventBusModel(EventBusConfig type){
        this.type=type;
    }
    /**
     * A single String argument binds to the Object constructor, because that one applies without
     * varargs, so getContent then returns null; only two or more strings land here.
     */
    public EventBusModel(EventBusConfig type, String... content){
        this(type);
        this.content=content;
    }

    public EventBusModel(EventBusConfig type, Object object){
        this(type);
        this.object=object;
    }

    public EventBusModel(EventBusConfig type, int position){
        this(type);
        this.position=position;
    }

    public EventBusConfig getType() {
        return type;
    }

    public void setType(EventBusConfig type) {
        this.type = type;
    }

    public String[] getContent() {
        return content;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getPosition() {
        return position;
    }
}
