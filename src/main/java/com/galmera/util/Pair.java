/*
 * Mutable key and value holder; equals and hashCode come from Object.
 */
package com.galmera.util;

public class Pair<K, V> {
	public K key;
	public V value;

	public Pair(K key, V value) {
		this.key = key;
		this.value = value;
	}
}
