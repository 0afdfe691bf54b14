package com.quanolin.vtble;

/**
 * The analyser forType picks for its body type. Nothing tells what else it computes, so it keeps
 * the base class's formulas.
 */
public class BodyCompositionCalculator8 extends BodyCompositionCalculator{

    protected static BodyCompositionCalculator8 instance11;

    public static BodyCompositionCalculator8 getInstance(){
        if(instance11 == null){
            instance11 = new BodyCompositionCalculator8();
        }
        return instance11;
    }
}
