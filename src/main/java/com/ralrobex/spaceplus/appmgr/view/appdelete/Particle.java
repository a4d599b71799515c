/*
 * One explosion square whose position update recomputes from the animation fraction; ExplodView
 * draws it while isVisible holds.
 */
package com.ralrobex.spaceplus.appmgr.view.appdelete;

class Particle {

    final ExplodView view;

    Particle(ExplodView view) {
        this.view = view;
    }

    /**
     * 粒子原始位置x。
     */
    float originX;

    /**
     * 粒子原始位置y。
     */
    float originY;

    /**
     * 粒子颜色。
     */
    int color;

    /**
     * 粒子方向 ,-1:往左。1:往右。
     */
    int direction;

    /**
     * delay的值。
     */
    float delay;

    /**
     * 每次update都改变粒子的位移。
     */
    float speedFactor;

    /**
     * 粒子动画的进度。
     */
    float fraction;

    /**
     * 当前粒子的坐标x。
     */
    float x;

    /**
     * 当前粒子的坐标y。
     */
    float y;

    /**
     * Mirrors fraction; ExplodView fades the square once this passes 0.8.
     */
    float progress;

    /**
     * 更新粒子属性值。
     *
     * @param fraction 动画的进度。
     */
    public void update(float fraction) {
        this.fraction = fraction;
        //fraction 每次变大，y值变大。
        this.y = this.originY + this.view.viewHeight * (this.delay + fraction);
        this.progress = fraction;
        if (this.delay + fraction > 0f) {
            // Sideways drift is effective progress * speedFactor * duration: a delay of -0.3 with
            // fraction 0.8, speedFactor 0.1 and duration 1000 moves it 50 px to the right.
            this.x = this.originX + (this.delay + fraction) * this.speedFactor * this.direction * this.view.duration;
        } else {
            // Until the delay has passed, x stays at the origin and isVisible is false.
            this.x = this.originX;
        }
    }

    public boolean isVisible() {
        return (this.fraction + this.delay) > 0f;
    }
}
