/*
 * Maps a condition name to a string check and a negation flag, so evaluate can run a named check
 * against a node name. The constants come in pairs that use the same check class, with the second
 * of each pair negated.
 */
package com.norlatra.vg.ab.condition;

import com.badlogic.gdx.Gdx;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.node.check.NodeActivatedCondition;
import com.norlatra.vg.node.check.NodeFailureCondition;
import com.norlatra.vg.node.check.StateCondition;
import com.norlatra.vg.skill.condition.IntCondition;
import com.norlatra.vg.skill.condition.NeoAnimaAnimations;
import com.norlatra.vg.skill.condition.PlayerAnimations;

public enum Condition {
	NODE_COMPLETE(new CornerDrawer(), false),
	NODE_INCOMPLETE(new CornerDrawer(), true),
	NODE_ACTIVE(new NodeActivatedCondition(), false),
	NODE_INACTIVE(new NodeActivatedCondition(), true),
	NODE_FAILED(new NodeFailureCondition(), false),
	NODE_UNFAILED(new NodeFailureCondition(), true),
	HAS_ITEM(new IntCondition(), false),
	HAS_NOT_ITEM(new IntCondition(), true),
	IS_IN(new StateCondition(), false),
	IS_NOT_IN(new StateCondition(), true),
	HAS_MORE_HP(new PlayerAnimations(), false),
	HAS_LESS_HP(new PlayerAnimations(), true),
	HAS_VOC(new NeoAnimaAnimations(), false),
	HAS_NOT_VOC(new NeoAnimaAnimations(), true);
	
	private StringCheck check;
	private boolean negated;
	
	private Condition(StringCheck check, boolean negated){
		this.check = check;
		this.negated = negated;
	}
	
	/**
	 * Looks the constant up by its exact name, runs its check on nodeName and inverts the result
	 * when negated. For example, NODE_INCOMPLETE returns false where its check returns true.
	 */
	public static boolean evaluate(String memoryCheck, String nodeName){
		Condition condition;
		if((condition = valueOf(memoryCheck)) == null){
			return false;
		}
		boolean eval = (condition.negated)?!condition.check.checkValue(nodeName):condition.check.checkValue(nodeName);
		// The result is logged under the "Evaluation" tag before it is returned.
		Gdx.app.debug("Evaluation", condition.name() + " evaluating (" + nodeName+ ") = " + eval);
		return eval;
	}

}
