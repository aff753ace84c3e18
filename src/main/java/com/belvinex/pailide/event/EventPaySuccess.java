package com.belvinex.pailide.event;

/**
 * EventBus message posted when a WeChat payment has succeeded.
 */
public class EventPaySuccess {
}
