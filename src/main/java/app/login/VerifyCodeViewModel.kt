/*
 * Sends verification-code requests and runs a 60-second resend countdown, posting each remaining
 * second as a progress event on liveData. countdownSeconds is reset to 60 whenever the countdown
 * stops or is cancelled, and sendVerifyCode refuses to send while it differs from 60.
 */
package app.login

import android.os.CountDownTimer
import api.UserApi
import app.ui.CatModel
import app.ui.CatViewModel
import app.ui.Progress
import app.util.NetworkUtil
import app.util.ToastUtil
import com.bravedor.catcorpus.CatApp
import com.bravedor.catcorpus.model.StringModel

class VerifyCodeViewModel : CatViewModel() {
    private var countdownTimer: CountDownTimer? = null
    private var countdownSeconds: Long = 60

    override fun onCleared() {
        super.onCleared()
        cancelTimer()
    }

    /**
     * On error the timer stops and a 0 progress event resets the label.
     */
    override fun handleError(catModel: CatModel) {
        super.handleError(catModel)
        cancelTimer()
        // 确保无论如何倒计时UI都会重置
        liveData.value = CatModel.factory.progress(Progress(0f, 0))
    }

    override fun handleStart(catModel: CatModel) {
        super.handleStart(catModel)
        // The countdown starts when the request starts, not when it succeeds.
        startCountdown()
    }

    fun cancelTimer() {
        countdownTimer?.cancel()
        countdownTimer = null
        countdownSeconds = 60
    }

    /**
     * 发送验证码
     */
    fun sendVerifyCode(phone: String) {
        if (countdownSeconds != 60L) {
            return
        }

        val context = CatApp.appContext
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showPlainToast("暂无网络")
            return
        }

        UserApi.sendVerifyCode(phone).execute(createCallback(StringModel::class.java))
    }

    private fun startCountdown() {
        cancelTimer() // 确保之前的定时器被取消
        // cancelTimer resets countdownSeconds to 60, so every timer lasts 60000 ms; each tick
        // posts the current value and then decrements it: 60, 59, and so on.
        countdownTimer = object : CountDownTimer(countdownSeconds * 1000, 998) {
            override fun onTick(millisUntilFinished: Long) {
                // 更新UI显示
                liveData.value = CatModel.factory.progress(Progress(0f, countdownSeconds))
                countdownSeconds--
             }

            override fun onFinish() {
                // 重置倒计时
                countdownSeconds = 60
                liveData.value = CatModel.factory.progress(Progress(0f, 0))
            }
        }.start()
    }
}
