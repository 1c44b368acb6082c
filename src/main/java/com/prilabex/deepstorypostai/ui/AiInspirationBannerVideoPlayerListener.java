package com.prilabex.deepstorypostai.ui;

import android.view.View;

import androidx.media3.common.Metadata;

import java.util.List;

/**
 * Player listener for the banner video screen. Only k0 acts; every other callback is an empty
 * override required by the interface.
 */
public final class AiInspirationBannerVideoPlayerListener implements androidx.media3.common.p_2.d_2 {
    public final AiInspirationBannerVideoActivity activity;

    public AiInspirationBannerVideoPlayerListener(AiInspirationBannerVideoActivity aiInspirationBannerVideoActivity) {
        this.activity = aiInspirationBannerVideoActivity;
    }

    @Override
    public final void k0(boolean z) {
        // Only true hides the cover. false leaves it as it is, so this listener never shows the
        // cover again.
        if (z) {
            this.activity.binding.ivCover.setVisibility(View.GONE);
        }
    }

    @Override
    public final void B(boolean z) {
    }

    @Override
    public final void D(androidx.media3.common.o_2 o) {
    }

    @Override
    public final void F(int i, boolean z) {
    }

    @Override
    public final void I(androidx.media3.common.l_2 l) {
    }

    @Override
    public final void K(androidx.media3.common.x_2 x) {
    }

    @Override
    public final void N(androidx.media3.common.f_2 f) {
    }

    @Override
    public final void O(androidx.media3.common.k_2 k, int i) {
    }

    @Override
    public final void P(int i, boolean z) {
    }

    @Override
    public final void a(androidx.media3.common.z_2 z) {
    }

    @Override
    public final void a0(int i, int i1) {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void b0(androidx.media3.common.p_2.a_2 a) {
    }

    @Override
    public final void d(Metadata metadata) {
    }

    @Override
    public final void e() {
    }

    @Override
    public final void f(boolean z) {
    }

    @Override
    public final void f0(z1.k_2 k) {
    }

    @Override
    public final void g(List list) {
    }

    @Override
    public final void h0(z1.k_2 k) {
    }

    @Override
    public final void i0(androidx.media3.common.y_2 y) {
    }

    @Override
    public final void k(int i) {
    }

    @Override
    public final void l(boolean z) {
    }

    @Override
    public final void m(int i) {
    }

    @Override
    public final void onRepeatModeChanged(int i) {
    }

    @Override
    public final void p(int i, androidx.media3.common.p_2.e_2 e, androidx.media3.common.p_2.e_2 e1) {
    }

    @Override
    public final void s(androidx.media3.common.p_2.c_2 c) {
    }

    @Override
    public final void t(boolean z) {
    }

    @Override
    public final void u(int i, boolean z) {
    }

    @Override
    public final void v(float f) {
    }

    @Override
    public final void w(androidx.media3.common.v_2 v, u1.o_2 o) {
    }

    @Override
    public final void x(int i) {
    }

    @Override
    public final void y(androidx.media3.common.t_2 t, int i) {
    }
}
