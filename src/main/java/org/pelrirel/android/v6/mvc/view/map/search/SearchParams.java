/*
 * Serializable holder for three integer search settings: option, subOption and filter.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import java.io.Serializable;

public class SearchParams implements Serializable{
    
    public int option ;
    public int subOption ;
    public int filter;
    private static final long serialVersionUID = -2705665103989318711L;

}
