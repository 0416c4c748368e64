/*
 * Controller contract for the welcome screen; it adds nothing to the shared MVC controller
 * operations.
 */
package ru.velrefen.screens.demonstration;

import ru.velrefen.mvc.MVC;

interface DemonstrationControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {
}
