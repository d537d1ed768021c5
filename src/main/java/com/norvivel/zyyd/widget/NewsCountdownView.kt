/*
 * Renders a countdown widget on top of AbstractCountdownView. A progress bar fills as progress is
 * reported, and the red-pack icon starts shaking once progress reaches 1. When the countdown ends,
 * the view is either removed at once or plays a reward animation and then removes itself.
 * completedAnimator is the handle shared by the progress and end callbacks, so the shake can be
 * restarted and stopped.
 */
package com.norvivel.zyyd.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.norvivel.zyyd.R
import com.norvivel.zyyd.annotation.BindEventBus
import com.norvivel.zyyd.databinding.ViewCountdownNewsBinding
import com.mob.newssdk.AbstractCountdownView

@BindEventBus
class NewsCountdownView(context: Context) : AbstractCountdownView(context) {
    val binding: ViewCountdownNewsBinding = ViewCountdownNewsBinding.bind(inflate(context, R.layout.view_countdown_news, this))
    private var isRewarded = false
    /**
     * Holds the running shake so a later completion or onEnd can cancel it; null until progress
     * first reaches 1.
     */
    private var completedAnimator: Animator? = null

    override fun onStart(rewardData: Any) {
        binding.progress.setProgress(0f)
    }

    override fun onProgressUpdate(progress: Float, totalSeconds: Int) {
        binding.progress.setProgress(progress)
        // Every update at or past 1 restarts the shake, because onProgressCompleted cancels the
        // previous one first.
        if (progress >= 1f) onProgressCompleted()
    }

    private fun onProgressCompleted() {
        completedAnimator?.cancel()
        completedAnimator = ObjectAnimator.ofFloat(
            binding.ivRedPack,
            "rotation",
            -20f,
            20f
        ).apply {
            // Each swing from -20 to 20 degrees takes 150 ms and reverses without end, so the
            // shake stops only through cancel().
            duration = 150
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.ivRedPack.scaleX = 0.9f
                    binding.ivRedPack.scaleY = 0.9f
                }

                // cancel() also calls onAnimationEnd, so this is where the icon's scale and
                // rotation are reset.
                override fun onAnimationEnd(animation: Animator) {
                    binding.ivRedPack.scaleX = 1f
                    binding.ivRedPack.scaleY = 1f
                    binding.ivRedPack.rotation = 0f
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        completedAnimator?.start()
    }

    override fun onEnd(rewardSuccess: Boolean, rewardData: Any) {
        // Cancelling the shake resets the icon through its end listener before either outcome
        // runs.
        completedAnimator?.cancel()
        if (!rewardSuccess) {
            removeFromParent()
            return
        }

        binding.tvReward.text = context.getString(R.string.add_stub, rewardData.toString())
        // The text animation runs 1000 ms and the fade starts at 800 ms for 200 ms, so both finish
        // together and the set ends at 1000 ms.
        AnimatorSet().apply {
            playTogether(
                makeRewardAnimator(),
                makeAlphaAnimator()
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.tvReward.visibility = View.VISIBLE
                    binding.ivRedPack.scaleX = 0.9f
                    binding.ivRedPack.scaleY = 0.9f
                }

                override fun onAnimationEnd(animation: Animator) {
                    removeFromParent()
                    // The view is detached first, then its alpha, text and icon are put back to
                    // their starting state, so a faded view is not left invisible if it is
                    // attached again.
                    alpha = 1f
                    binding.tvReward.visibility = View.GONE
                    binding.ivRedPack.rotation = 0f
                    binding.ivRedPack.scaleX = 1f
                    binding.ivRedPack.scaleY = 1f
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    // 领取奖赏动画
    private fun makeRewardAnimator(): Animator = ObjectAnimator.ofPropertyValuesHolder(
        binding.tvReward,
        PropertyValuesHolder.ofFloat("translationY", 0f, -5f),
        PropertyValuesHolder.ofFloat("alpha", 0.1f, 1f),
        PropertyValuesHolder.ofFloat(
            "textSize",
            10f,
            30f
        )
    ).apply {
        // The label rises 5 px, fades in from 0.1 and grows from text size 10 to 30 through
        // TextView.setTextSize(float), which takes sp; the decelerate interpolator puts most of
        // the change near the start.
        interpolator = DecelerateInterpolator()
        duration = 1000
    }

    // 红包晃动
    private fun makeRedPackAnimator(): Animator = ObjectAnimator.ofFloat(
        binding.ivRedPack,
        "rotation",
        -20f,
        20f
    ).apply {
        duration = 100
        repeatCount = 10
    }

    // 透明度动画
    private fun makeAlphaAnimator(): Animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
        // Fades the whole view, not just the label, from 1 to 0.
        interpolator = DecelerateInterpolator()
        startDelay = 800
        duration = 200
    }
}
