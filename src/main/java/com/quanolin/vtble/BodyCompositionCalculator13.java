package com.quanolin.vtble;

/**
 * The analyser forType picks for its body type. Nothing tells what else it computes, so it keeps
 * the base class's formulas.
 */
public class BodyCompositionCalculator13 extends BodyCompositionCalculator{

    protected static BodyCompositionCalculator13 instance16;

    public static BodyCompositionCalculator13 getInstance(){
        if(instance16 == null){
            instance16 = new BodyCompositionCalculator13();
        }
        return instance16;
    }
}
