/*
 * Delayed step posted by PressHoldListener that fires onHold only if the press is still active
 * when it runs.
 */
package com.norvedex.location.gpsmap.navigation.map;

class HoldRunnable implements Runnable {

   final PressHoldListener owner;

   HoldRunnable(PressHoldListener owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      if (owner.cancelPress()) {
         owner.onHold(owner.view, owner.marker);
      }
   }
}
