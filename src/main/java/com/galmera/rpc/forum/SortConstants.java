package com.galmera.rpc.forum;

/**
 * Const for SORT by 
 *
 */
public abstract class SortConstants {
	/**
	 * sort by date desc for search options
	 */
	public static final int SORT_BY_DATE_DESC = 0;
	
	/**
     * sort by date asc for search options
     */
	public static final int SORT_BY_DATE_ASC = 1;
	
	/**
	 * Sort by thread's post number desc for search options
	 */
	public static final int SORT_THREAD_POST_NUMBER_DESC = 3;
}
