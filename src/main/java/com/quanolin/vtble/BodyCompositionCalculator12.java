package com.quanolin.vtble;

/**
 * The analyser that forType picks for body type 1009; it uses the base class's formulas.
 */
public class BodyCompositionCalculator12 extends BodyCompositionCalculator{

    protected static BodyCompositionCalculator12 instance15;

    public static BodyCompositionCalculator12 getInstance(){
        if(instance15 == null){
            instance15 = new BodyCompositionCalculator12();
        }
        return instance15;
    }
}
