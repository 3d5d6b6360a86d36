package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;

public final class ViewAndModel<E extends Serializable> {    
	/**
     * The class name of the view this model should be passed to.
     */
    public String viewClassName;

    /**
     * Additional params passed along with the model.
     */
    public Bundle params;

    /**
     * The data to be passed to the view.
     */
    public E entity; 
    
    /**
     * Whether the view is transient.
     */
    public boolean isTransient=false;
    
    /**
     * Whether a new screen should be shown instead of only updating the data.
     */
    public boolean forceNewScreen=false;

    /**
     * The string constructors take the name as given and skip the ViewForked lookup.
     */
    public ViewAndModel(String viewClassName, E model) {
        this(viewClassName,model,null);
    }
    
    public ViewAndModel(Class<?> viewClazz, E model) {
    	this(viewClazz,model,null);
    }
   
    /**
     * viewClazz is the screen to open (a ScreenContract of any model type, as the controllers
     * of every version pass it). On a new realm, a ViewForked annotation on viewClazz substitutes
     * its value class name. A null viewClazz gives a null name in both branches.
     */
    public ViewAndModel(Class<?> viewClazz, E model,Bundle params) {
        if (PelriRelV6App.isNewRealm()){
        	this.viewClassName=null;
        	
	    	if (viewClazz!=null){
	    		//attempt load forked fragment
				ViewForked viewForked=viewClazz.getAnnotation(ViewForked.class);
				if (viewForked!=null){
					this.viewClassName=viewForked.value().getCanonicalName();				
				}else{
					//local not forked counterpart				
					this.viewClassName=viewClazz.getCanonicalName();
				};    	
	    	}
        }else{
        	this.viewClassName=viewClazz!=null?viewClazz.getCanonicalName():null;
		}
    	// The entity and params are stored by reference, and params may be null.
    	this.entity=model;
    	this.params=params;
    }

    public ViewAndModel(String viewClassName, E model, Bundle params) {
        this.viewClassName = viewClassName;
        this.entity = model;
        this.params = params;
    }
    
}
