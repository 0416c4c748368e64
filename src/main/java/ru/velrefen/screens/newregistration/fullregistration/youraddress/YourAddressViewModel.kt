package ru.velrefen.screens.newregistration.fullregistration.youraddress

import ru.velrefen.base.BaseViewModel

/**
 * The address screen only shows the found account's address, so it holds no state of its own.
 */
class YourAddressViewModel : BaseViewModel()
