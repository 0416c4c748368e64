package ru.velrefen.screens.newregistration.scan

import ru.velrefen.base.BaseViewModel

/**
 * The scan screen has no state of its own: the scanned code goes straight to the next screen.
 */
class ScanQrViewModel : BaseViewModel()
