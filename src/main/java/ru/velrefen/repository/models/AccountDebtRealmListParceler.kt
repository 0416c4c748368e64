/*
 * Supplies AccountDebt's class to RealmListParceler through clazz.
 */
package ru.velrefen.repository.models

/**
 * Parceler for DebtInfo.personalAccountDebts.
 */
object AccountDebtRealmListParceler : RealmListParceler<AccountDebt> {

    override val clazz: Class<AccountDebt>
        get() = AccountDebt::class.java
}
