package com.calsatia.TheGreatSwordArtOnlineRPG.Skills;

/**
 * One running use of a skill: its scheduler task id and a counter that update() raises by one.
 */
public class SkillActivated {

	private Skill skill;
	private int runningtime = 0;
	/**
	 * Stays 0 until setschedulerId is called.
	 */
	private int schedulerid = 0;

	public SkillActivated(Skill skill) {
		this.skill = skill;
	}

	public int getschedulerId() {
		return schedulerid;
	}

	public void setschedulerId(int schedulerid) {
		this.schedulerid = schedulerid;
	}

	public Skill getSwordSkill() {
		return skill;
	}

	public Skill getSkill() {
		return skill;
	}

	/**
	 * Ends the use: the running time jumps to the duration, so the sidebar shows 0 seconds left.
	 */
	public void disabled() {
		runningtime = skill.getDurationTime();
	}

	public void update() {
		runningtime++;
	}

	public int getRunningTime() {
		return runningtime;
	}

}
