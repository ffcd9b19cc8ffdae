/*
 * Orders graph nodes alphabetically by their text, using String.compareTo on each label.
 */
package com.ez.graphs.ca7.path;

import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.Comparator;

class TSENodeComparator implements Comparator<TSENode>{
	@Override
	public int compare(TSENode firstNode, TSENode secondNode){
		return firstNode.getText().compareTo(secondNode.getText());
	}

}
