package com.alvebex.qwdfgtyy.anim;

public abstract class AnimationListenerAdapter extends SimpleAnimationListener {
}
