package es.garnetor.timeuntil;

/**
 * Implementation of App Widget functionality.
 */
public class Widget extends WidgetProvider { }
