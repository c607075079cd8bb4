/*
 * Orders home entries by ascending rank using the rank's compareTo, and HomeRecordsTask reverses
 * the sorted list afterwards. A null rank on the left-hand entry throws NullPointerException.
 */
package com.cydavo.smart.presenter;

import com.cydavo.smart.entities.BaseHomeEntity;

import java.util.Comparator;

class RankComparator implements Comparator<BaseHomeEntity>{

	final HomeRecordsTask owner;
	
	RankComparator(HomeRecordsTask owner){
		this.owner = owner;
	}
	
	@Override
	public int compare(BaseHomeEntity lhs, BaseHomeEntity rhs) {
		return compareByRank(lhs, rhs); 
	}
	
	public int compareByRank(BaseHomeEntity lhs, BaseHomeEntity rhs){
		return lhs.getRank().compareTo(rhs.getRank());
	}

}
