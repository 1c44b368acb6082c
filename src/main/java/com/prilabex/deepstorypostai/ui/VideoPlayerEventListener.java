package com.prilabex.deepstorypostai.ui;

import androidx.media3.common.Metadata;

import java.util.List;

import playbackdata.PlaybackData;
import trackinfo.TrackInfo;

/**
 * Player listener for the banner video. Every callback here is an empty no-op except k0.
 */
public final class VideoPlayerEventListener implements androidx.media3.common.p_2.d_2 {
    public final AiInspirationTiaoshiBannerVideoActivity activity;

    public VideoPlayerEventListener(AiInspirationTiaoshiBannerVideoActivity aiInspirationTiaoshiBannerVideoActivity) {
        this.activity = aiInspirationTiaoshiBannerVideoActivity;
    }

    @Override
    public final void B(boolean value) {
    }

    @Override
    public final void D(androidx.media3.common.o_2 data) {
    }

    @Override
    public final void F(int value, boolean flag) {
    }

    @Override
    public final void I(androidx.media3.common.l_2 data) {
    }

    @Override
    public final void K(androidx.media3.common.x_2 data) {
    }

    @Override
    public final void N(androidx.media3.common.f_2 data) {
    }

    @Override
    public final void O(androidx.media3.common.k_2 data, int reason) {
    }

    @Override
    public final void P(int value, boolean flag) {
    }

    @Override
    public final void a(androidx.media3.common.z_2 data) {
    }

    @Override
    public final void a0(int width, int height) {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void b0(androidx.media3.common.p_2.a_2 data) {
    }

    @Override
    public final void d(Metadata metadata) {
    }

    @Override
    public final void e() {
    }

    @Override
    public final void f(boolean value) {
    }

    @Override
    public final void f0(PlaybackData data) {
    }

    @Override
    public final void g(List list) {
    }

    @Override
    public final void h0(PlaybackData data) {
    }

    @Override
    public final void i0(androidx.media3.common.y_2 data) {
    }

    @Override
    public final void k(int value) {
    }

    @Override
    public final void k0(boolean value) {
        AiInspirationTiaoshiBannerVideoActivity aiInspirationTiaoshiBannerVideoActivity = this.activity;
        // A true value hides the cover view (GONE). A false value never makes it visible again, so
        // once hidden the cover stays hidden.
        if (value) {
            aiInspirationTiaoshiBannerVideoActivity.binding.coverView.setVisibility(8);
        }
    }

    @Override
    public final void l(boolean value) {
    }

    @Override
    public final void m(int value) {
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void p(int reason, androidx.media3.common.p_2.e_2 oldPosition, androidx.media3.common.p_2.e_2 newPosition) {
    }

    @Override
    public final void s(androidx.media3.common.p_2.c_2 data) {
    }

    @Override
    public final void t(boolean value) {
    }

    @Override
    public final void u(int value, boolean flag) {
    }

    @Override
    public final void v(float value) {
    }

    @Override
    public final void w(androidx.media3.common.v_2 data, TrackInfo trackInfo) {
    }

    @Override
    public final void x(int value) {
    }

    @Override
    public final void y(androidx.media3.common.t_2 data, int reason) {
    }
}
