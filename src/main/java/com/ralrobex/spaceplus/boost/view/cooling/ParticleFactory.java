/*
 * Builds particles with a random direction, size, speed, alpha and travel distance, and builds
 * batches of them. showImage picks faster particles, shorter travel and larger batches.
 */
package com.ralrobex.spaceplus.boost.view.cooling;

import java.util.ArrayList;
import java.util.Random;

public class ParticleFactory{

	private final int maxCount = 10;
	private final int minCount = 2;

	private final int slowTravel = 1500;
	private final int fastTravel = 400;

	private final int baseAlpha = 240;
	private final int sizeJitter = 15;

	Random random;

	public ParticleFactory(){
		random = new Random();
	}

	public Particle createParticle(boolean showImage){
		Random random = this.random;
		Particle particle = new Particle();
		// 256 is a multiple of 8, so the eight direction values 0 to 7 are equally likely.
		particle.setDirection(SnowDirectEnum.fromValue(random.nextInt(256) % 8));
		// Gives 0, 1 or 2 equally often, which picks a square size of 48, 64 or 80.
		int index = random.nextInt(9) % 3;
        switch (index) {
            case 0:
                particle.setHeight(48 );
                particle.setWidth(48 );
                break;
            case 1:
                particle.setHeight(64 );
                particle.setWidth(64 );
                break;
            default:
                particle.setHeight(80 );
                particle.setWidth(80 );
                break;
        }

		particle.setSpeed(showImage ? random.nextInt(6) + 8 : random.nextInt(6) + 6);
		particle.setAlpha(random.nextInt(sizeJitter) + baseAlpha);
		// With showImage, travel is nextInt(240) + 400, so 400 to 639; otherwise it runs from 1500
		// to 2999.
		particle.setTravel(showImage ? random.nextInt(fastTravel - 160) + fastTravel : random.nextInt(slowTravel) + slowTravel);
		return particle;
	}

	public ArrayList<Particle> createParticles(boolean showImage){
		ArrayList<Particle> list = new ArrayList<Particle>();
		// showImage yields 10 to 19 particles, otherwise 2 or 3.
		int count = showImage ? random.nextInt(maxCount) + maxCount : random.nextInt(minCount) + minCount;
		for(int i=0; i < count; i++){
			list.add(createParticle(showImage));
		}
		return list;
	}
}
