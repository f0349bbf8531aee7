package com.zalnolor.baseproject.filter;

/**
 * Base of the apps' broadcast action tables; the actions themselves are defined by each app.
 */
public class BaseBroadcastFilters {
}
