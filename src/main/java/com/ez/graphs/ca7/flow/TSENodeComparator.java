/*
 * Orders TSENode objects by comparing their text labels lexicographically.
 */
package com.ez.graphs.ca7.flow;

import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.Comparator;

class TSENodeComparator implements Comparator<TSENode>
{
  public int compare(TSENode o1, TSENode o2)
  {
    return o1.getText().compareTo(o2.getText());
  }
}
