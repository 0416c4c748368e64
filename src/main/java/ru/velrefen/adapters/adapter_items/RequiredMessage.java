package ru.velrefen.adapters.adapter_items;

/**
 * The note under a form that has required fields.
 */
public class RequiredMessage {
}
