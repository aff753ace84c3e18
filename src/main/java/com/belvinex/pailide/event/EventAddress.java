package com.belvinex.pailide.event;

/**
 * EventBus message posted after an address was saved, so the address list reloads.
 */
public class EventAddress {
}
