/*
 * Each element has a value and a list of values it beats. FIRE lists 3, so isStrongAgainst(NATURE)
 * is true, while NORMAL lists none and beats nothing.
 */
package com.norlatra.vg.voc;

public enum Element {
	
	NORMAL (0),
	FIRE (1, 3),
	WATER (2, 1),
	NATURE (3, 4),
	ELEC (4, 2),
	DARKNESS (5),
	LIGHT (6, 5),
	SPECIAL (7);
	
	private int value;
	private Integer[] strongAgainst;
	private Element(int value, Integer... strongAgainst){
		this.value = value;
		this.strongAgainst = strongAgainst;
	}
	
	public boolean isStrongAgainst(Element other){
		for(int i = 0; i < strongAgainst.length; i++){
			if(other.value == strongAgainst[i]){
				return true;
			}
		}
		return false;
	}
}
