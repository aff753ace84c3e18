package com.belvinex.pailide.event;

/**
 * EventBus message posted after a login, so the mine screen reloads the user info.
 */
public class EventMine {
}
