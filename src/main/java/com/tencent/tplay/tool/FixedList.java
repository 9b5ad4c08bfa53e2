package com.tencent.tplay.tool;

import java.util.LinkedList;

/**
 * FIFO queue holding at most maxSize entries. Adding to a full list drops the oldest entry first.
 */
public class FixedList<E> extends LinkedList<E> {
	private static final long serialVersionUID = 2217538372093215437L;
	private int maxSize;

	public FixedList(int maxSize) {
		this.maxSize = maxSize;
	}

	@Override
	public boolean add(E e) {
		while (size() >= maxSize) {
			removeFirst();
		}
		return super.add(e);
	}
}
