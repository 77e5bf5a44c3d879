/*
 * Defines a catalogue of editor themes, each a singleton subclass of one abstract base that holds
 * an internal name and a display name. Each theme subclass builds its one INSTANCE in its own
 * static initializer through a private constructor. That constructor passes both strings, plus a
 * null marker, to the public base constructor at the end, which forwards them to the private base
 * constructor. Callers use SomeTheme.INSTANCE and read getName or getDisplayName. Equality,
 * hashing and toString are fixed per class, so a theme works as a hash key without any instance
 * state beyond the two final strings.
 */
package theme;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Being abstract only stops direct instantiation, since it declares no abstract methods. Every
 * concrete theme below supplies its two strings through a super call.
 */
public abstract class EditorTheme {
   /**
    * Created when EditorTheme initializes. Companion declares only constructors, so this reference
    * carries no state or behaviour.
    */
   public final static Companion companion = new Companion(null);
   /**
    * The first constructor argument. For most themes it equals displayName, but for the RosePine
    * classes it keeps a plain "e".
    */
   private final String name;
   /**
    * The second constructor argument. It differs from name only in RosePine, RosePineDawn and
    * RosePineMoon, where it reads "Rosé Pine…" rather than "Rose Pine…".
    */
   private final String displayName;

   /**
    * Returns the stored name as given. It is not the same as toString: for Orwell1984Dark this
    * returns "1984 Dark", while toString returns "Orwell1984Dark".
    */
   public final String getName() {
      return this.name;
   }

   /**
    * Returns the label exactly as passed. It can hold non-ASCII text, such as the é in the
    * RosePine family, so any output path that writes it must handle more than ASCII.
    */
   public final String getDisplayName() {
      return this.displayName;
   }

   /**
    * Stores both strings as given, with no null or empty check. Subclasses reach it through the
    * public marker constructor, because every super call below passes three arguments.
    */
   private EditorTheme(String name, String displayName) {
      this.name = name;
      this.displayName = displayName;
   }

   /**
    * Singleton theme whose name and display name share the same spaced form. toString drops the
    * spaces and returns the class's simple name instead.
    */
   public static final class AtomOneDark extends EditorTheme {
      /**
       * Created eagerly when this nested class initializes. The private constructor is called only
       * here, so this is the sole instance the shown code produces.
       */
      public final static AtomOneDark INSTANCE = new AtomOneDark();

      private AtomOneDark() {
         // Passes null as the marker. Only the argument's declared type matters, because it
         // selects the public three-argument base constructor.
         super("Atom One Dark", "Atom One Dark", null);
      }

      @Override
    public boolean equals(Object other) {
         // The identity check is a shortcut. The instanceof test then returns false for null,
         // because instanceof is false for a null reference.
         if(this == other) {
            return true;
         } else {
            return other instanceof AtomOneDark;
         }
      }

      @Override
    public int hashCode() {
         // A fixed constant. Since equals accepts any AtomOneDark, all equal objects return this
         // same value, which keeps the equals/hashCode contract for hash-based collections.
         return 147183004;
      }

      @Override
    public String toString() {
         // Returns the class name without spaces, whereas getName holds the spaced form.
         return "AtomOneDark";
      }
   }

   /**
    * Light counterpart with the same structure. Its equals rejects an AtomOneDark because
    * instanceof tests this final class, so the two themes never compare equal.
    */
   public static final class AtomOneLight extends EditorTheme {
      public final static AtomOneLight INSTANCE = new AtomOneLight();

      private AtomOneLight() {
         super("Atom One Light", "Atom One Light", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof AtomOneLight;
         }
      }

      @Override
    public int hashCode() {
         return 275321776;
      }

      @Override
    public String toString() {
         return "AtomOneLight";
      }
   }

   /**
    * Single-word theme: name, displayName and toString all return "Aubergine".
    */
   public static final class Aubergine extends EditorTheme {
      public final static Aubergine INSTANCE = new Aubergine();

      private Aubergine() {
         super("Aubergine", "Aubergine", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof Aubergine;
         }
      }

      @Override
    public int hashCode() {
         return -306592283;
      }

      @Override
    public String toString() {
         return "Aubergine";
      }
   }

   /**
    * As with Aubergine, all three strings coincide. The hash is a fixed literal, so unlike
    * Object's identity hash it is the same on every run.
    */
   public static final class Aura extends EditorTheme {
      public final static Aura INSTANCE = new Aura();

      private Aura() {
         super("Aura", "Aura", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof Aura;
         }
      }

      @Override
    public int hashCode() {
         return -1551741614;
      }

      @Override
    public String toString() {
         return "Aura";
      }
   }

   /**
    * toString returns "AyuDark" while getName returns "Ayu Dark", so the two values cannot stand
    * in for each other as lookup keys.
    */
   public static final class AyuDark extends EditorTheme {
      public final static AyuDark INSTANCE = new AyuDark();

      private AyuDark() {
         super("Ayu Dark", "Ayu Dark", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof AyuDark;
         }
      }

      @Override
    public int hashCode() {
         return -1084895740;
      }

      @Override
    public String toString() {
         return "AyuDark";
      }
   }

   /**
    * Paired with AyuDark by name only. The two share no state beyond the base fields, and each
    * holds its own INSTANCE.
    */
   public static final class AyuLight extends EditorTheme {
      public final static AyuLight INSTANCE = new AyuLight();

      private AyuLight() {
         super("Ayu Light", "Ayu Light", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof AyuLight;
         }
      }

      @Override
    public int hashCode() {
         return 735586376;
      }

      @Override
    public String toString() {
         return "AyuLight";
      }
   }

   public static final class Basic extends EditorTheme {
      public final static Basic INSTANCE = new Basic();

      private Basic() {
         super("Basic", "Basic", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof Basic;
         }
      }

      @Override
    public int hashCode() {
         // Negative constants like this one are valid, because hashCode may return any int. Code
         // that turns it into an array index must handle the sign.
         return -859020769;
      }

      @Override
    public String toString() {
         return "Basic";
      }
   }

   public static final class CatppuccinLatte extends EditorTheme {
      public final static CatppuccinLatte INSTANCE = new CatppuccinLatte();

      private CatppuccinLatte() {
         // Both constructor strings are identical, so getName and getDisplayName return equal
         // strings for this theme.
         super("Catppuccin Latte", "Catppuccin Latte", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof CatppuccinLatte;
         }
      }

      @Override
    public int hashCode() {
         return 2053030525;
      }

      @Override
    public String toString() {
         return "CatppuccinLatte";
      }
   }

   public static final class CatppuccinMocha extends EditorTheme {
      public final static CatppuccinMocha INSTANCE = new CatppuccinMocha();

      private CatppuccinMocha() {
         super("Catppuccin Mocha", "Catppuccin Mocha", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof CatppuccinMocha;
         }
      }

      @Override
    public int hashCode() {
         // This hash differs from CatppuccinLatte's. The classes are also unequal under
         // instanceof, so the two themes occupy separate HashMap entries.
         return 2054354407;
      }

      @Override
    public String toString() {
         return "CatppuccinMocha";
      }
   }

   /**
    * The digit appears in the class name and in both strings. toString also returns "Cobalt2", so
    * all three values agree here.
    */
   public static final class Cobalt2 extends EditorTheme {
      public final static Cobalt2 INSTANCE = new Cobalt2();

      private Cobalt2() {
         super("Cobalt2", "Cobalt2", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof Cobalt2;
         }
      }

      @Override
    public int hashCode() {
         return 387147728;
      }

      @Override
    public String toString() {
         return "Cobalt2";
      }
   }

   /**
    * Stateless holder with no members besides its constructors. The static field on the base
    * obtains its instance through the public marker constructor, which delegates to the private
    * one.
    */
   public static final class Companion {
      private Companion() {
      }

      /**
       * The marker argument is never read. It only gives this constructor a signature distinct
       * from the private no-argument one, and the shown caller passes null.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * All three strings match. CyberpunkScarlet is a separate final class, so this equals never
    * accepts it, even though its name starts the same way.
    */
   public static final class Cyberpunk extends EditorTheme {
      public final static Cyberpunk INSTANCE = new Cyberpunk();

      private Cyberpunk() {
         super("Cyberpunk", "Cyberpunk", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof Cyberpunk;
         }
      }

      @Override
    public int hashCode() {
         return -1244947508;
      }

      @Override
    public String toString() {
         return "Cyberpunk";
      }
   }

   public static final class CyberpunkScarlet extends EditorTheme {
      public final static CyberpunkScarlet INSTANCE = new CyberpunkScarlet();

      private CyberpunkScarlet() {
         // The spaced "Cyberpunk Scarlet" is used for both strings. toString removes the space.
         super("Cyberpunk Scarlet", "Cyberpunk Scarlet", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof CyberpunkScarlet;
         }
      }

      @Override
    public int hashCode() {
         return 848371342;
      }

      @Override
    public String toString() {
         return "CyberpunkScarlet";
      }
   }

   /**
    * Name and display name are "Dia De Muertos", with capitalised words and spaces, while toString
    * gives "DiaDeMuertos".
    */
   public static final class DiaDeMuertos extends EditorTheme {
      public final static DiaDeMuertos INSTANCE = new DiaDeMuertos();

      private DiaDeMuertos() {
         super("Dia De Muertos", "Dia De Muertos", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof DiaDeMuertos;
         }
      }

      @Override
    public int hashCode() {
         return -552684299;
      }

      @Override
    public String toString() {
         return "DiaDeMuertos";
      }
   }

   public static final class Diwali extends EditorTheme {
      public final static Diwali INSTANCE = new Diwali();

      private Diwali() {
         super("Diwali", "Diwali", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            // Rejects every object that is not a Diwali, including other EditorTheme subclasses
            // and null.
            return other instanceof Diwali;
         }
      }

      @Override
    public int hashCode() {
         return -795081733;
      }

      @Override
    public String toString() {
         return "Diwali";
      }
   }

   public static final class Dracula extends EditorTheme {
      public final static Dracula INSTANCE = new Dracula();

      private Dracula() {
         super("Dracula", "Dracula", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof Dracula;
         }
      }

      @Override
    public int hashCode() {
         // Any two Dracula objects compare equal, so one constant covers them all and still
         // satisfies the hashing contract.
         return 1359683371;
      }

      @Override
    public String toString() {
         return "Dracula";
      }
   }

   /**
    * Single-word theme: name, displayName and toString all read "Grass".
    */
   public static final class Grass extends EditorTheme {
      public final static Grass INSTANCE = new Grass();

      private Grass() {
         super("Grass", "Grass", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof Grass;
         }
      }

      @Override
    public int hashCode() {
         return -853913689;
      }

      @Override
    public String toString() {
         return "Grass";
      }
   }

   /**
    * getName returns "Gruvbox Dark" and toString returns "GruvboxDark". Only the spaced form comes
    * from the constructor.
    */
   public static final class GruvboxDark extends EditorTheme {
      public final static GruvboxDark INSTANCE = new GruvboxDark();

      private GruvboxDark() {
         super("Gruvbox Dark", "Gruvbox Dark", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof GruvboxDark;
         }
      }

      @Override
    public int hashCode() {
         return -1377087802;
      }

      @Override
    public String toString() {
         return "GruvboxDark";
      }
   }

   public static final class GruvboxLight extends EditorTheme {
      /**
       * Initialized the first time GruvboxLight is used, separately from the other themes, because
       * each nested class runs its own static initializer after the base class has initialized.
       */
      public final static GruvboxLight INSTANCE = new GruvboxLight();

      private GruvboxLight() {
         super("Gruvbox Light", "Gruvbox Light", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof GruvboxLight;
         }
      }

      @Override
    public int hashCode() {
         return 267567046;
      }

      @Override
    public String toString() {
         return "GruvboxLight";
      }
   }

   public static final class Halloween extends EditorTheme {
      public final static Halloween INSTANCE = new Halloween();

      private Halloween() {
         // Passes the same literal twice. The base stores both references as given.
         super("Halloween", "Halloween", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof Halloween;
         }
      }

      @Override
    public int hashCode() {
         return -87131714;
      }

      @Override
    public String toString() {
         return "Halloween";
      }
   }

   public static final class Homebrew extends EditorTheme {
      public final static Homebrew INSTANCE = new Homebrew();

      private Homebrew() {
         super("Homebrew", "Homebrew", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof Homebrew;
         }
      }

      @Override
    public int hashCode() {
         // A negative constant. Any code that maps hash values to bucket positions has to cope
         // with the sign.
         return -440888624;
      }

      @Override
    public String toString() {
         return "Homebrew";
      }
   }

   /**
    * The name puts "Light" first ("Light Owl"), unlike themes named "… Light", so matching on a "
    * Light" suffix does not find it.
    */
   public static final class LightOwl extends EditorTheme {
      public final static LightOwl INSTANCE = new LightOwl();

      private LightOwl() {
         super("Light Owl", "Light Owl", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof LightOwl;
         }
      }

      @Override
    public int hashCode() {
         return 1036829437;
      }

      @Override
    public String toString() {
         return "LightOwl";
      }
   }

   public static final class ManPage extends EditorTheme {
      public final static ManPage INSTANCE = new ManPage();

      private ManPage() {
         // Both strings are "Man Page", with a space, while toString returns "ManPage".
         super("Man Page", "Man Page", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof ManPage;
         }
      }

      @Override
    public int hashCode() {
         return 282006714;
      }

      @Override
    public String toString() {
         return "ManPage";
      }
   }

   /**
    * Single-word theme: every string it exposes is "Manhattan".
    */
   public static final class Manhattan extends EditorTheme {
      public final static Manhattan INSTANCE = new Manhattan();

      private Manhattan() {
         super("Manhattan", "Manhattan", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof Manhattan;
         }
      }

      @Override
    public int hashCode() {
         return 1113016945;
      }

      @Override
    public String toString() {
         return "Manhattan";
      }
   }

   public static final class MaterialDark extends EditorTheme {
      public final static MaterialDark INSTANCE = new MaterialDark();

      private MaterialDark() {
         super("Material Dark", "Material Dark", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof MaterialDark;
         }
      }

      @Override
    public int hashCode() {
         // MaterialDark and MaterialLight have different constants and reject each other in
         // equals, so they never collide as equal keys.
         return -1455952340;
      }

      @Override
    public String toString() {
         return "MaterialDark";
      }
   }

   public static final class MaterialLight extends EditorTheme {
      /**
       * Built when MaterialLight first initializes. Its strings are "Material Light", and toString
       * is "MaterialLight".
       */
      public final static MaterialLight INSTANCE = new MaterialLight();

      private MaterialLight() {
         super("Material Light", "Material Light", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof MaterialLight;
         }
      }

      @Override
    public int hashCode() {
         return 2117733664;
      }

      @Override
    public String toString() {
         return "MaterialLight";
      }
   }

   public static final class Monokai extends EditorTheme {
      public final static Monokai INSTANCE = new Monokai();

      private Monokai() {
         super("Monokai", "Monokai", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            // Identity or instanceof. Since the constructor is private and called only for
            // INSTANCE, this effectively compares against that one object.
            return other instanceof Monokai;
         }
      }

      @Override
    public int hashCode() {
         return 683747777;
      }

      @Override
    public String toString() {
         return "Monokai";
      }
   }

   public static final class Movember extends EditorTheme {
      public final static Movember INSTANCE = new Movember();

      private Movember() {
         super("Movember", "Movember", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof Movember;
         }
      }

      @Override
    public int hashCode() {
         // Fixed negative hash. It depends on nothing mutable, so it never changes while the
         // object sits in a hash set.
         return -58796862;
      }

      @Override
    public String toString() {
         return "Movember";
      }
   }

   /**
    * Here the spaced name is "Night Owl". This class and LightOwl share nothing but the base
    * class, and each has its own constant hash.
    */
   public static final class NightOwl extends EditorTheme {
      public final static NightOwl INSTANCE = new NightOwl();

      private NightOwl() {
         super("Night Owl", "Night Owl", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof NightOwl;
         }
      }

      @Override
    public int hashCode() {
         return 227482811;
      }

      @Override
    public String toString() {
         return "NightOwl";
      }
   }

   /**
    * getName gives "Nord Dark" and toString gives "NordDark". NordLight below follows the same
    * pattern with "Light".
    */
   public static final class NordDark extends EditorTheme {
      public final static NordDark INSTANCE = new NordDark();

      private NordDark() {
         super("Nord Dark", "Nord Dark", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof NordDark;
         }
      }

      @Override
    public int hashCode() {
         return 1567351352;
      }

      @Override
    public String toString() {
         return "NordDark";
      }
   }

   /**
    * Counterpart to NordDark: separate class, separate INSTANCE and separate hash constant.
    */
   public static final class NordLight extends EditorTheme {
      public final static NordLight INSTANCE = new NordLight();

      private NordLight() {
         super("Nord Light", "Nord Light", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof NordLight;
         }
      }

      @Override
    public int hashCode() {
         return 1350867604;
      }

      @Override
    public String toString() {
         return "NordLight";
      }
   }

   /**
    * Single-word theme whose three strings all read "Novel".
    */
   public static final class Novel extends EditorTheme {
      public final static Novel INSTANCE = new Novel();

      private Novel() {
         super("Novel", "Novel", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof Novel;
         }
      }

      @Override
    public int hashCode() {
         return -847518675;
      }

      @Override
    public String toString() {
         return "Novel";
      }
   }

   /**
    * Single-word theme. Name, displayName and toString are all "Ocean", so they are
    * interchangeable only for themes like this one.
    */
   public static final class Ocean extends EditorTheme {
      public final static Ocean INSTANCE = new Ocean();

      private Ocean() {
         super("Ocean", "Ocean", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof Ocean;
         }
      }

      @Override
    public int hashCode() {
         return -846969105;
      }

      @Override
    public String toString() {
         return "Ocean";
      }
   }

   /**
    * Both strings are "Octocat Dark". toString drops the space.
    */
   public static final class OctocatDark extends EditorTheme {
      public final static OctocatDark INSTANCE = new OctocatDark();

      private OctocatDark() {
         super("Octocat Dark", "Octocat Dark", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof OctocatDark;
         }
      }

      @Override
    public int hashCode() {
         return -1239376018;
      }

      @Override
    public String toString() {
         return "OctocatDark";
      }
   }

   /**
    * Mirrors OctocatDark. The instanceof test keeps the two from comparing equal.
    */
   public static final class OctocatLight extends EditorTheme {
      public final static OctocatLight INSTANCE = new OctocatLight();

      private OctocatLight() {
         super("Octocat Light", "Octocat Light", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof OctocatLight;
         }
      }

      @Override
    public int hashCode() {
         return 241665054;
      }

      @Override
    public String toString() {
         return "OctocatLight";
      }
   }

   /**
    * The name starts with digits ("1984 Dark") while the class name and toString start with
    * "Orwell". Sorting by getName in natural String order puts it before every name that begins
    * with a letter.
    */
   public static final class Orwell1984Dark extends EditorTheme {
      public final static Orwell1984Dark INSTANCE = new Orwell1984Dark();

      private Orwell1984Dark() {
         super("1984 Dark", "1984 Dark", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof Orwell1984Dark;
         }
      }

      @Override
    public int hashCode() {
         return -730977766;
      }

      @Override
    public String toString() {
         return "Orwell1984Dark";
      }
   }

   /**
    * Same pattern as Orwell1984Dark: getName returns "1984 Light" and toString returns
    * "Orwell1984Light".
    */
   public static final class Orwell1984Light extends EditorTheme {
      public final static Orwell1984Light INSTANCE = new Orwell1984Light();

      private Orwell1984Light() {
         super("1984 Light", "1984 Light", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof Orwell1984Light;
         }
      }

      @Override
    public int hashCode() {
         return -1177858318;
      }

      @Override
    public String toString() {
         return "Orwell1984Light";
      }
   }

   public static final class PeachFresh extends EditorTheme {
      public final static PeachFresh INSTANCE = new PeachFresh();

      private PeachFresh() {
         // Both strings are "Peach Fresh". toString returns "PeachFresh".
         super("Peach Fresh", "Peach Fresh", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof PeachFresh;
         }
      }

      @Override
    public int hashCode() {
         return -252019220;
      }

      @Override
    public String toString() {
         return "PeachFresh";
      }
   }

   /**
    * Spaced name "Plastic World". toString gives the unspaced class name.
    */
   public static final class PlasticWorld extends EditorTheme {
      public final static PlasticWorld INSTANCE = new PlasticWorld();

      private PlasticWorld() {
         super("Plastic World", "Plastic World", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof PlasticWorld;
         }
      }

      @Override
    public int hashCode() {
         return -226287167;
      }

      @Override
    public String toString() {
         return "PlasticWorld";
      }
   }

   /**
    * Single-word theme whose three strings are all "Pro".
    */
   public static final class Pro extends EditorTheme {
      public final static Pro INSTANCE = new Pro();

      private Pro() {
         super("Pro", "Pro", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof Pro;
         }
      }

      @Override
    public int hashCode() {
         return -881325858;
      }

      @Override
    public String toString() {
         return "Pro";
      }
   }

   public static final class RedSands extends EditorTheme {
      public final static RedSands INSTANCE = new RedSands();

      private RedSands() {
         // Both strings are "Red Sands". toString returns "RedSands".
         super("Red Sands", "Red Sands", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof RedSands;
         }
      }

      @Override
    public int hashCode() {
         return -752076083;
      }

      @Override
    public String toString() {
         return "RedSands";
      }
   }

   /**
    * getName and getDisplayName both return "Romania Day". RomaniaNight below is a separate
    * singleton.
    */
   public static final class RomaniaDay extends EditorTheme {
      public final static RomaniaDay INSTANCE = new RomaniaDay();

      private RomaniaDay() {
         super("Romania Day", "Romania Day", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof RomaniaDay;
         }
      }

      @Override
    public int hashCode() {
         return 622685238;
      }

      @Override
    public String toString() {
         return "RomaniaDay";
      }
   }

   public static final class RomaniaNight extends EditorTheme {
      public final static RomaniaNight INSTANCE = new RomaniaNight();

      private RomaniaNight() {
         super("Romania Night", "Romania Night", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof RomaniaNight;
         }
      }

      @Override
    public int hashCode() {
         // Distinct constant from RomaniaDay's. Equality is by class, not by the shared "Romania"
         // prefix.
         return 1409519154;
      }

      @Override
    public String toString() {
         return "RomaniaNight";
      }
   }

   /**
    * One of the three themes whose strings differ: getName returns "Rose Pine" with a plain e, and
    * getDisplayName returns "Rosé Pine" with é. Comparing the two with equals gives false.
    */
   public static final class RosePine extends EditorTheme {
      public final static RosePine INSTANCE = new RosePine();

      private RosePine() {
         super("Rose Pine", "Rosé Pine", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof RosePine;
         }
      }

      @Override
    public int hashCode() {
         return -21424178;
      }

      @Override
    public String toString() {
         return "RosePine";
      }
   }

   public static final class RosePineDawn extends EditorTheme {
      public final static RosePineDawn INSTANCE = new RosePineDawn();

      private RosePineDawn() {
         // Again name and display name differ only in the accent: "Rose Pine Dawn" versus "Rosé
         // Pine Dawn".
         super("Rose Pine Dawn", "Rosé Pine Dawn", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof RosePineDawn;
         }
      }

      @Override
    public int hashCode() {
         return 1238164738;
      }

      @Override
    public String toString() {
         return "RosePineDawn";
      }
   }

   public static final class RosePineMoon extends EditorTheme {
      public final static RosePineMoon INSTANCE = new RosePineMoon();

      private RosePineMoon() {
         // Same accent split as the other two RosePine classes: "Rose Pine Moon" versus "Rosé Pine
         // Moon". toString uses neither form.
         super("Rose Pine Moon", "Rosé Pine Moon", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof RosePineMoon;
         }
      }

      @Override
    public int hashCode() {
         return 1238446063;
      }

      @Override
    public String toString() {
         return "RosePineMoon";
      }
   }

   public static final class SilverAerogel extends EditorTheme {
      public final static SilverAerogel INSTANCE = new SilverAerogel();

      private SilverAerogel() {
         // Both strings are "Silver Aerogel". toString returns "SilverAerogel".
         super("Silver Aerogel", "Silver Aerogel", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof SilverAerogel;
         }
      }

      @Override
    public int hashCode() {
         return 1566973809;
      }

      @Override
    public String toString() {
         return "SilverAerogel";
      }
   }

   public static final class SolarizedDark extends EditorTheme {
      public final static SolarizedDark INSTANCE = new SolarizedDark();

      private SolarizedDark() {
         // getName returns "Solarized Dark". The light variant below is a separate class with its
         // own hash.
         super("Solarized Dark", "Solarized Dark", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof SolarizedDark;
         }
      }

      @Override
    public int hashCode() {
         return 679677656;
      }

      @Override
    public String toString() {
         return "SolarizedDark";
      }
   }

   /**
    * Counterpart to SolarizedDark. equals accepts only SolarizedLight objects.
    */
   public static final class SolarizedLight extends EditorTheme {
      public final static SolarizedLight INSTANCE = new SolarizedLight();

      private SolarizedLight() {
         super("Solarized Light", "Solarized Light", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof SolarizedLight;
         }
      }

      @Override
    public int hashCode() {
         return -397213196;
      }

      @Override
    public String toString() {
         return "SolarizedLight";
      }
   }

   public static final class TermiusDark extends EditorTheme {
      public final static TermiusDark INSTANCE = new TermiusDark();

      private TermiusDark() {
         // Both strings are "Termius Dark". toString drops the space.
         super("Termius Dark", "Termius Dark", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof TermiusDark;
         }
      }

      @Override
    public int hashCode() {
         return -296222686;
      }

      @Override
    public String toString() {
         return "TermiusDark";
      }
   }

   public static final class TermiusLight extends EditorTheme {
      public final static TermiusLight INSTANCE = new TermiusLight();

      private TermiusLight() {
         // Mirrors TermiusDark with "Termius Light". The two are never equal.
         super("Termius Light", "Termius Light", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof TermiusLight;
         }
      }

      @Override
    public int hashCode() {
         return -585352726;
      }

      @Override
    public String toString() {
         return "TermiusLight";
      }
   }

   public static final class TokyoDay extends EditorTheme {
      public final static TokyoDay INSTANCE = new TokyoDay();

      private TokyoDay() {
         // Both strings are "Tokyo Day". toString returns "TokyoDay".
         super("Tokyo Day", "Tokyo Day", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof TokyoDay;
         }
      }

      @Override
    public int hashCode() {
         return -1040446011;
      }

      @Override
    public String toString() {
         return "TokyoDay";
      }
   }

   public static final class TokyoNight extends EditorTheme {
      public final static TokyoNight INSTANCE = new TokyoNight();

      private TokyoNight() {
         // Both strings are "Tokyo Night". This theme is unrelated to TokyoDay apart from the
         // naming pattern.
         super("Tokyo Night", "Tokyo Night", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof TokyoNight;
         }
      }

      @Override
    public int hashCode() {
         return 868222977;
      }

      @Override
    public String toString() {
         return "TokyoNight";
      }
   }

   public static final class WinterDay extends EditorTheme {
      public final static WinterDay INSTANCE = new WinterDay();

      private WinterDay() {
         // Both strings are "Winter Day". toString returns "WinterDay".
         super("Winter Day", "Winter Day", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof WinterDay;
         }
      }

      @Override
    public int hashCode() {
         return 1623060488;
      }

      @Override
    public String toString() {
         return "WinterDay";
      }
   }

   public static final class WinterNight extends EditorTheme {
      public final static WinterNight INSTANCE = new WinterNight();

      private WinterNight() {
         // Both strings are "Winter Night". As with every theme here, the only instance the shown
         // code creates is INSTANCE.
         super("Winter Night", "Winter Night", null);
      }

      @Override
    public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else {
            return other instanceof WinterNight;
         }
      }

      @Override
    public int hashCode() {
         return 697460100;
      }

      @Override
    public String toString() {
         return "WinterNight";
      }
   }

   /**
    * Every theme's super call lands here with a null marker. The marker is never read and only
    * keeps this signature distinct from the private two-argument constructor. Because this
    * constructor is public, a subclass declared outside this file could also reach it.
    */
   public EditorTheme(String name, String displayName, DefaultConstructorMarker marker) {
      this(name, displayName);
   }
}
