/*
 * Holds the state of a multi-step form dialog: current and next step names, a layout for the next
 * step, an error counter, a status text and the last action. The is-methods compare a name against
 * one of these. Being a map, it can also carry extra named values.
 */
package com.renvarix.forms.gui.jsp;

import com.renvarix.forms.gui.impl.TableLayout;

import java.util.HashMap;

public class Dialog extends HashMap {
	/**
	 * Starts at INITIAL_STEP, so isInitial is true until setCurrent changes it. It must stay
	 * non-null because isCurrent calls equals on it.
	 */
	String current = INITIAL_STEP;

	String next = "?";

	TableLayout nextLayout;

	int errors = 0;

	String status = "";

	String lastAction = INITIAL_ACTION;

	static final String INITIAL_STEP = "InitialStep";

	final static String INITIAL_ACTION = "Init";

	public String getCurrent() {
		return current;
	}

	public void setCurrent(String current) {
		this.current = current;
	}

	public int getErrors() {
		return errors;
	}

	public void setErrors(int n) {
		this.errors = n;
	}

	public void addError() {
		errors++;
	}

	public String getLastAction() {
		return lastAction;
	}

	public void setLastAction(String lastAction) {
		this.lastAction = lastAction;
	}

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}

	public TableLayout getNextLayout() {
		return nextLayout;
	}

	public void setNextLayout(TableLayout nextLayout) {
		this.nextLayout = nextLayout;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public static void main(String[] args) {
	}

	public boolean isCurrent(String stepName) {
		return current.equals(stepName);
	}

	public boolean isNext(String stepName) {
		return next.equals(stepName);
	}

	public boolean isInitial() {
		return isCurrent(INITIAL_STEP);
	}

	public boolean isAction(String action) {
		return lastAction.equals(action);
	}

}
