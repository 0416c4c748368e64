/*
 * Onboarding controller contract; it adds nothing to the base controller operations.
 */
package ru.velrefen.screens.newregistration.onboarding;

import ru.velrefen.mvc.MVC;

interface OnBoardingControllerOperations<V extends MVC.ViewOperations>
		extends MVC.ControllerOperations<V>
{

}
