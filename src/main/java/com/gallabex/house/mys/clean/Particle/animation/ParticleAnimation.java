package com.gallabex.house.mys.clean.Particle.animation;

import android.view.animation.Interpolator;

/**
 * How a particle's alpha changes over its life: from fromAlpha it rises to peakAlpha in
 * riseMs (starting at startMs), holds there for holdMs, then falls to toAlpha by endMs.
 * Times are counted from the particle's birth; the interpolator shapes the rise and the fall.
 */
public class ParticleAnimation {
    private final int fromAlpha;
    private final int peakAlpha;
    private final int toAlpha;
    private final int startMs;
    private final int riseMs;
    private final int holdMs;
    private final int endMs;
    private final Interpolator interpolator;

    public ParticleAnimation(int fromAlpha, int peakAlpha, int toAlpha, int startMs, int riseMs, int holdMs, int endMs, Interpolator interpolator) {
        this.fromAlpha = fromAlpha;
        this.peakAlpha = peakAlpha;
        this.toAlpha = toAlpha;
        this.startMs = startMs;
        this.riseMs = riseMs;
        this.holdMs = holdMs;
        this.endMs = endMs;
        this.interpolator = interpolator;
    }

    /** The alpha (0-255) of a particle that is ageMs old. */
    public int alphaAt(long ageMs) {
        long peakAt = startMs + riseMs;
        long fallAt = peakAt + holdMs;
        if (ageMs <= startMs) {
            return fromAlpha;
        }
        if (ageMs < peakAt) {
            return blend(fromAlpha, peakAlpha, (ageMs - startMs) / (float) riseMs);
        }
        if (ageMs <= fallAt) {
            return peakAlpha;
        }
        if (ageMs < endMs) {
            return blend(peakAlpha, toAlpha, (ageMs - fallAt) / (float) (endMs - fallAt));
        }
        return toAlpha;
    }

    private int blend(int from, int to, float fraction) {
        return (int) (from + (to - from) * interpolator.getInterpolation(fraction));
    }
}
