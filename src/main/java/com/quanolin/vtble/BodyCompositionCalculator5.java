package com.quanolin.vtble;

/**
 * The analyser that forType picks for body type 1013; it uses the base class's formulas.
 */
public class BodyCompositionCalculator5 extends BodyCompositionCalculator{

    protected static BodyCompositionCalculator5 instance8;

    public static BodyCompositionCalculator5 getInstance(){
        if(instance8 == null){
            instance8 = new BodyCompositionCalculator5();
        }
        return instance8;
    }
}
