package com.quanolin.vtble;

/**
 * The analyser forType picks for its body type. Nothing tells what else it computes, so it keeps
 * the base class's formulas.
 */
public class BodyCompositionCalculator14 extends BodyCompositionCalculator{

    protected static BodyCompositionCalculator14 instance17;

    public static BodyCompositionCalculator14 getInstance(){
        if(instance17 == null){
            instance17 = new BodyCompositionCalculator14();
        }
        return instance17;
    }
}
