/*
 * Turns an incoming AdMessage into a BridgeAction and posts it through FileUtils.post to the
 * target given at construction. The action code comes from the kind this handler was built with.
 */
package app.webview;

import app.io.FileUtils;

public final class ActionHandler implements MessageHandler {
   public final int kind;
   public final FileUtils target;

   public ActionHandler(FileUtils target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void handle(AdMessage message) {
      // Kinds 0 to 7 map to codes 17 to 24, which is kind plus 17. Any other kind, negatives
      // included, falls through to 25. For example, kind 3 posts code 20 and kind 9 posts 25.
      switch (this.kind) {
         case 0:
            FileUtils.post(this.target, new BridgeAction(this, message, 17));
            break;
         case 1:
            FileUtils.post(this.target, new BridgeAction(this, message, 18));
            break;
         case 2:
            FileUtils.post(this.target, new BridgeAction(this, message, 19));
            break;
         case 3:
            FileUtils.post(this.target, new BridgeAction(this, message, 20));
            break;
         case 4:
            FileUtils.post(this.target, new BridgeAction(this, message, 21));
            break;
         case 5:
            FileUtils.post(this.target, new BridgeAction(this, message, 22));
            break;
         case 6:
            FileUtils.post(this.target, new BridgeAction(this, message, 23));
            break;
         case 7:
            FileUtils.post(this.target, new BridgeAction(this, message, 24));
            break;
         default:
            FileUtils.post(this.target, new BridgeAction(this, message, 25));
      }

   }
}
