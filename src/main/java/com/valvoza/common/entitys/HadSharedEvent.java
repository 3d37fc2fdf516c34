/*
 * Holds one public, mutable flag recording whether something was shared.
 */
package com.valvoza.common.entitys;

public class HadSharedEvent {

    public boolean hadShared;
    
    public HadSharedEvent(boolean shared) {
        this.hadShared = shared;
    }
    
}
