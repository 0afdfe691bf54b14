package com.quanolin.vtble;

/**
 * The analyser forType picks for its body type. Nothing tells what else it computes, so it keeps
 * the base class's formulas.
 */
public class BodyCompositionCalculator6 extends BodyCompositionCalculator{

    protected static BodyCompositionCalculator6 instance9;

    public static BodyCompositionCalculator6 getInstance(){
        if(instance9 == null){
            instance9 = new BodyCompositionCalculator6();
        }
        return instance9;
    }
}
