package ru.velrefen.screens.newregistration.confirmcode

import android.os.CountDownTimer
import android.view.View

/**
 * The wait before another SMS code may be requested: when it runs out, the repeat button is
 * enabled and the waiting message hidden.
 */
class ConfirmCodeTimer(
    private val activity: ConfirmCodeActivity,
    totalSec: Int,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        activity.viewModel.setEnabledRepeatButton(true)
        activity.viewModel.setVisibilityMesRepeat(View.INVISIBLE)
    }
}
