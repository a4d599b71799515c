/*
 * Holds the mutable state of one falling particle: its size, screen position, direction, speed,
 * alpha, how far it travels and whether it is still active. ParticleFactory fills in every field
 * except position and enabled.
 */
package com.ralrobex.spaceplus.boost.view.cooling;

import android.graphics.Point;

public class Particle {
	/**
	 * Default alpha out of 255, kept only when no setter replaces it; ParticleFactory always sets
	 * its own value.
	 */
	private int alpha = 128;
	private int width;
	private int height;
	private Point position;
	private SnowDirectEnum direction;
	private int speed;
	/**
	 * Starts true, so a newly built particle counts as active.
	 */
	private boolean enabled = true;
	private int travel;

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public Point getPosition() {
		return position;
	}

	public void setPosition(Point position) {
		this.position = position;
	}

	public SnowDirectEnum getDirection() {
		return direction;
	}

	public void setDirection(SnowDirectEnum direction) {
		this.direction = direction;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getTravel() {
		return travel;
	}

	public void setTravel(int travel) {
		this.travel = travel;
	}
}
