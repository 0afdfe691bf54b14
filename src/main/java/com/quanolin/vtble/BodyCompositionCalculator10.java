package com.quanolin.vtble;

/**
 * The analyser forType picks for its body type. Nothing tells what else it computes, so it keeps
 * the base class's formulas.
 */
public class BodyCompositionCalculator10 extends BodyCompositionCalculator{

    protected static BodyCompositionCalculator10 instance13;

    public static BodyCompositionCalculator10 getInstance(){
        if(instance13 == null){
            instance13 = new BodyCompositionCalculator10();
        }
        return instance13;
    }
}
