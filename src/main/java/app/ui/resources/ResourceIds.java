/*
 * Supplies fixed int data and nothing else: small non-negative int constants from 0 to 74, and int
 * arrays whose entries are large numbers kept in strictly ascending order. There are no methods,
 * instances or changing state, so other code reads the static fields directly. The int fields are
 * compile-time constants, so Java copies their values into each class that uses them, and such a
 * class keeps an old value until it is recompiled; the arrays are not constants and are read at
 * run time. No code here ties a constant to an array, so the caller must pair them and stay inside
 * the array's length.
 */
package app.ui.resources;

// Attribute id arrays and the index constants that point into them.
public abstract class ResourceIds {
    /**
     * Read in the order q to z and then A to R, these constants rise one step at a time from 0 to
     * 27 with no gap or repeat: q = 0, z = 9, A = 10, R = 27. Array p has 28 entries, so 27 is its
     * last position.
     */
    public static final int A = 10;
    /**
     * The names x0, y0, z0, A0 to Z0 and a1 to k1 give 0, 1, 3, then 4 to 37 in steps of one, then
     * 39, 40 and 41, skipping 2 and 38. Array w0 has 42 entries, positions 0 to 41, so k1 = 41
     * reaches exactly its last position.
     */
    public static final int A0 = 4;
    /**
     * A1 and D1 are both 1, yet nothing here makes one follow the other, so changing one leaves
     * the other as it is.
     */
    public static final int A1 = 1;
    /**
     * From n2 = 0 through z2 = 12 and on through A2 = 13 to J2 = 23 the values climb by one,
     * except that 20 is skipped between G2 = 19 and H2 = 21. Arrays l4 and m2 both have 24
     * entries, positions 0 to 23.
     */
    public static final int A2 = 13;
    /**
     * Values restart inside a suffix group: the uppercase suffix-3 names begin at A3 = 8, fall
     * back to F3 = 0 and return to 0 again at K3, N3, Q3 and U3, so a value says nothing about the
     * constants beside it in name order.
     */
    public static final int A3 = 8;
    /**
     * A constant used as a position must be at most the array's length minus one. A4 = 3 fits U,
     * which has 5 entries, but not n1, which has 2; reading n1[3] throws
     * ArrayIndexOutOfBoundsException, and the compiler does not check this.
     */
    public static final int A4 = 3;
    /**
     * j5 = 0 up through z5 = 16, then A5 = 17 up through J5 = 26, form an unbroken run 0 to 26;
     * array i5 has exactly 27 entries, positions 0 to 26.
     */
    public static final int A5 = 17;
    /**
     * The longest run in the class: N5 = 0, O5 to Z5 = 1 to 12, a6 to z6 = 13 to 38, A6 to X6 = 39
     * to 62, Y6 = 65, Z6 = 66, then a7 to h7 = 67 to 74, with only 63 and 64 missing. M5, the
     * longest array here, has 75 entries, so 74 is its last position.
     */
    public static final int A6 = 39;
    public static final int B = 11;
    public static final int B0 = 5;
    public static final int B2 = 14;
    public static final int B3 = 9;
    public static final int B4 = 4;
    public static final int B5 = 18;
    public static final int B6 = 40;
    public static final int C = 12;
    public static final int C0 = 6;
    public static final int C1 = 0;
    public static final int C2 = 15;
    public static final int C3 = 10;
    public static final int C4 = 5;
    public static final int C5 = 19;
    public static final int C6 = 41;
    public static final int D = 13;
    public static final int D0 = 7;
    public static final int D1 = 1;
    public static final int D2 = 16;
    public static final int D4 = 6;
    public static final int D5 = 20;
    public static final int D6 = 42;
    public static final int E = 14;
    public static final int E0 = 8;
    public static final int E1 = 2;
    public static final int E2 = 17;
    public static final int E4 = 7;
    public static final int E5 = 21;
    public static final int E6 = 43;
    public static final int F = 15;
    public static final int F0 = 9;
    public static final int F1 = 3;
    public static final int F2 = 18;
    public static final int F3 = 0;
    public static final int F4 = 8;
    public static final int F5 = 22;
    public static final int F6 = 44;
    public static final int G = 16;
    public static final int G0 = 10;
    public static final int G1 = 4;
    public static final int G2 = 19;
    public static final int G3 = 1;
    public static final int G4 = 9;
    public static final int G5 = 23;
    public static final int G6 = 45;
    public static final int H = 17;
    public static final int H0 = 11;
    public static final int H1 = 5;
    public static final int H2 = 21;
    public static final int H3 = 2;
    public static final int H5 = 24;
    public static final int H6 = 46;
    public static final int I = 18;
    public static final int I0 = 12;
    public static final int I1 = 6;
    public static final int I2 = 22;
    public static final int I3 = 3;
    public static final int I5 = 25;
    public static final int I6 = 47;
    public static final int J = 19;
    public static final int J0 = 13;
    public static final int J1 = 7;
    public static final int J2 = 23;
    public static final int J4 = 2;
    public static final int J5 = 26;
    public static final int J6 = 48;
    public static final int K = 20;
    public static final int K0 = 14;
    public static final int K1 = 8;
    public static final int K3 = 0;
    public static final int K4 = 3;
    public static final int K6 = 49;
    public static final int L = 21;
    public static final int L0 = 15;
    public static final int L1 = 9;
    public static final int L2 = 0;
    public static final int L3 = 1;
    public static final int L4 = 4;
    public static final int L5 = 0;
    public static final int L6 = 50;
    public static final int M = 22;
    public static final int M0 = 16;
    public static final int M1 = 10;
    public static final int M2 = 1;
    public static final int M4 = 5;
    public static final int M6 = 51;
    public static final int N = 23;
    public static final int N0 = 17;
    public static final int N1 = 11;
    public static final int N2 = 2;
    public static final int N3 = 0;
    public static final int N4 = 6;
    public static final int N5 = 0;
    public static final int N6 = 52;
    public static final int O = 24;
    public static final int O0 = 18;
    public static final int O1 = 12;
    public static final int O2 = 3;
    public static final int O3 = 1;
    public static final int O5 = 1;
    public static final int O6 = 53;
    public static final int P = 25;
    public static final int P0 = 19;
    public static final int P1 = 15;
    public static final int P2 = 4;
    public static final int P5 = 2;
    public static final int P6 = 54;
    public static final int Q = 26;
    public static final int Q0 = 20;
    public static final int Q1 = 16;
    public static final int Q2 = 5;
    public static final int Q3 = 0;
    public static final int Q5 = 3;
    public static final int Q6 = 55;
    public static final int R = 27;
    public static final int R0 = 21;
    public static final int R3 = 1;
    public static final int R4 = 0;
    public static final int R5 = 4;
    public static final int R6 = 56;
    public static final int S0 = 22;
    public static final int S1 = 0;
    public static final int S2 = 0;
    public static final int S4 = 1;
    public static final int S5 = 5;
    public static final int S6 = 57;
    public static final int T0 = 23;
    public static final int T2 = 2;
    public static final int T4 = 2;
    public static final int T5 = 6;
    public static final int T6 = 58;
    public static final int U0 = 24;
    public static final int U2 = 4;
    public static final int U3 = 0;
    public static final int U4 = 3;
    public static final int U5 = 7;
    public static final int U6 = 59;
    public static final int V0 = 25;
    public static final int V2 = 7;
    public static final int V3 = 1;
    public static final int V4 = 4;
    public static final int V5 = 8;
    public static final int V6 = 60;
    /**
     * W to Z give 0 to 3, a0 to s0 continue from 4 to 22, and t0 jumps to 24, leaving 23 unused;
     * array V has 25 entries, positions 0 to 24.
     */
    public static final int W = 0;
    public static final int W0 = 26;
    public static final int W1 = 0;
    public static final int W3 = 2;
    public static final int W4 = 5;
    public static final int W5 = 9;
    public static final int W6 = 61;
    public static final int X = 1;
    public static final int X0 = 27;
    public static final int X1 = 1;
    public static final int X2 = 1;
    public static final int X3 = 3;
    public static final int X4 = 6;
    public static final int X5 = 10;
    public static final int X6 = 62;
    public static final int Y = 2;
    public static final int Y0 = 28;
    public static final int Y1 = 2;
    public static final int Y2 = 2;
    public static final int Y3 = 4;
    public static final int Y4 = 7;
    public static final int Y5 = 11;
    public static final int Y6 = 65;
    public static final int Z = 3;
    public static final int Z0 = 29;
    public static final int Z2 = 3;
    public static final int Z4 = 8;
    public static final int Z5 = 12;
    public static final int Z6 = 66;
    public static final int a0 = 4;
    public static final int a1 = 30;
    public static final int a3 = 4;
    public static final int a4 = 0;
    public static final int a5 = 9;
    public static final int a6 = 13;
    public static final int a7 = 67;
    /**
     * b to j hold 0 to 8 in order; array a has 9 entries, positions 0 to 8.
     */
    public static final int b = 0;
    public static final int b0 = 5;
    public static final int b1 = 31;
    public static final int b3 = 5;
    public static final int b4 = 1;
    public static final int b6 = 14;
    public static final int b7 = 68;
    public static final int c = 1;
    public static final int c0 = 6;
    public static final int c1 = 32;
    public static final int c3 = 7;
    public static final int c4 = 2;
    public static final int c5 = 0;
    public static final int c6 = 15;
    public static final int c7 = 69;
    public static final int d = 2;
    public static final int d0 = 7;
    public static final int d1 = 33;
    public static final int d3 = 8;
    public static final int d6 = 16;
    public static final int d7 = 70;
    public static final int e = 3;
    public static final int e0 = 8;
    public static final int e1 = 34;
    public static final int e3 = 9;
    public static final int e6 = 17;
    public static final int e7 = 71;
    public static final int f = 4;
    public static final int f0 = 9;
    public static final int f1 = 35;
    public static final int f2 = 0;
    public static final int f3 = 10;
    public static final int f4 = 0;
    public static final int f5 = 0;
    public static final int f6 = 18;
    public static final int f7 = 72;
    public static final int g = 5;
    public static final int g0 = 10;
    public static final int g1 = 36;
    public static final int g2 = 1;
    public static final int g4 = 1;
    public static final int g5 = 1;
    public static final int g6 = 19;
    public static final int g7 = 73;
    public static final int h = 6;
    public static final int h0 = 11;
    public static final int h1 = 37;
    public static final int h2 = 2;
    public static final int h3 = 0;
    public static final int h4 = 2;
    public static final int h5 = 2;
    public static final int h6 = 20;
    public static final int h7 = 74;
    public static final int i = 7;
    public static final int i0 = 12;
    public static final int i1 = 39;
    public static final int i2 = 3;
    public static final int i3 = 1;
    public static final int i4 = 3;
    public static final int i6 = 21;
    public static final int j = 8;
    public static final int j0 = 13;
    public static final int j1 = 40;
    public static final int j2 = 4;
    public static final int j3 = 2;
    public static final int j4 = 4;
    public static final int j5 = 0;
    public static final int j6 = 22;
    /**
     * j7, k7 and l7 restart at 0, 1 and 2 after a7 to h7 end at 74, so the suffix-7 names hold two
     * separate ranges.
     */
    public static final int j7 = 0;
    public static final int k0 = 14;
    public static final int k1 = 41;
    public static final int k2 = 5;
    public static final int k3 = 3;
    public static final int k5 = 1;
    public static final int k6 = 23;
    public static final int k7 = 1;
    public static final int l0 = 15;
    public static final int l2 = 6;
    public static final int l3 = 4;
    public static final int l5 = 2;
    public static final int l6 = 24;
    public static final int l7 = 2;
    /**
     * m, n and o give 0, 1 and 2; array l has 3 entries, so these values cover all of its
     * positions.
     */
    public static final int m = 0;
    public static final int m0 = 16;
    public static final int m3 = 5;
    public static final int m5 = 3;
    public static final int m6 = 25;
    public static final int n = 1;
    public static final int n0 = 17;
    public static final int n2 = 0;
    public static final int n3 = 6;
    public static final int n5 = 4;
    public static final int n6 = 26;
    public static final int o = 2;
    public static final int o0 = 18;
    public static final int o1 = 0;
    public static final int o2 = 1;
    public static final int o3 = 7;
    public static final int o5 = 5;
    public static final int o6 = 27;
    public static final int p0 = 19;
    public static final int p1 = 1;
    public static final int p2 = 2;
    public static final int p3 = 8;
    public static final int p4 = 0;
    public static final int p5 = 6;
    public static final int p6 = 28;
    public static final int q = 0;
    public static final int q0 = 20;
    public static final int q2 = 3;
    public static final int q3 = 9;
    public static final int q5 = 7;
    public static final int q6 = 29;
    public static final int r = 1;
    public static final int r0 = 21;
    public static final int r1 = 0;
    public static final int r2 = 4;
    public static final int r5 = 8;
    public static final int r6 = 30;
    public static final int s = 2;
    public static final int s0 = 22;
    public static final int s1 = 1;
    public static final int s2 = 5;
    public static final int s5 = 9;
    public static final int s6 = 31;
    public static final int t = 3;
    public static final int t0 = 24;
    public static final int t1 = 2;
    public static final int t2 = 6;
    public static final int t3 = 0;
    public static final int t4 = 0;
    public static final int t5 = 10;
    public static final int t6 = 32;
    public static final int u = 4;
    public static final int u2 = 7;
    public static final int u3 = 1;
    public static final int u5 = 11;
    public static final int u6 = 33;
    public static final int v = 5;
    public static final int v0 = 0;
    public static final int v2 = 8;
    public static final int v3 = 2;
    public static final int v5 = 12;
    public static final int v6 = 34;
    public static final int w = 6;
    public static final int w2 = 9;
    public static final int w3 = 3;
    public static final int w5 = 13;
    public static final int w6 = 35;
    public static final int x = 7;
    public static final int x0 = 0;
    public static final int x2 = 10;
    public static final int x3 = 4;
    public static final int x4 = 0;
    public static final int x5 = 14;
    public static final int x6 = 36;
    public static final int y = 8;
    public static final int y0 = 1;
    public static final int y2 = 11;
    public static final int y3 = 6;
    public static final int y4 = 1;
    public static final int y5 = 15;
    public static final int y6 = 37;
    public static final int z = 9;
    public static final int z0 = 3;
    public static final int z1 = 0;
    public static final int z2 = 12;
    public static final int z3 = 7;
    public static final int z4 = 2;
    public static final int z5 = 16;
    public static final int z6 = 38;
    /**
     * Each array lists its entries in strictly ascending order with no repeats, and every entry
     * lies in a lower band from 16842754 to 16844159 or an upper band from 2130968613 to
     * 2130970052, lower band first. An entry's position therefore equals the count of smaller
     * entries in its array: adding 2130969000 to a would put it at position 3 and move 2130969044
     * and every later entry up by one.
     */
    public static final int[] a = new int[]{16842964, 16843919, 16844096, 2130969044, 2130969075, 2130969381,
            2130969382, 2130969383, 2130969772};
    /**
     * k and D3 share the block 2130969763 to 2130969769: k holds the two lowest and two highest,
     * D3 holds 2130969766 and 2130969767, and 2130969765 is in r3.
     */
    public static final int[] k = new int[]{2130969763, 2130969764, 2130969768, 2130969769};
    public static final int[] l = new int[]{2130969377, 2130969378, 2130969379};
    /**
     * p has 28 entries: 19 in a block from 2130968645 to 2130968684 at positions 0 to 18, then 9
     * more, so position 19 holds 2130969220 and position 27 holds 2130970019.
     */
    public static final int[] p = new int[]{2130968645, 2130968657, 2130968667, 2130968668, 2130968669, 2130968670,
            2130968671, 2130968672, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679,
            2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130969220, 2130969221, 2130969304,
            2130969472, 2130969477, 2130969564, 2130969566, 2130970018, 2130970019};
    public static final int[] S = new int[]{16843065, 2130969205, 2130969244, 2130969248, 2130969253, 2130969489,
            2130969710, 2130969712, 2130969975, 2130969978, 2130969995, 2130970028, 2130970034, 2130970036,
            2130970037, 2130970038};
    /**
     * T holds 17 upper-band values; positions 3 to 9 are the consecutive run 2130969109 to
     * 2130969115.
     */
    public static final int[] T = new int[]{2130968622, 2130968665, 2130969044, 2130969109, 2130969110, 2130969111,
            2130969112, 2130969113, 2130969114, 2130969115, 2130969209, 2130969484, 2130969555, 2130969578,
            2130969580, 2130969581, 2130969648};
    public static final int[] U = new int[]{16843072, 2130968904, 2130969267, 2130969686, 2130969697};
    /**
     * V and w1 both hold 2130968665, 2130969578 and 2130969585, but at positions 3, 18 and 21 in V
     * and 0, 1 and 2 in w1, so the same value sits at a different position in each array.
     */
    public static final int[] V = new int[]{16843039, 16843040, 16843840, 2130968665, 2130968691, 2130968692,
            2130968693, 2130968694, 2130968695, 2130968696, 2130968698, 2130968699, 2130968700, 2130968701,
            2130969181, 2130969410, 2130969411, 2130969412, 2130969578, 2130969580, 2130969581, 2130969585,
            2130969686, 2130969697, 2130969709};
    /**
     * u0 is the consecutive run 2130968751 to 2130968761, 11 entries, so an entry's position is
     * its value minus 2130968751; 2130968756 is at 5.
     */
    public static final int[] u0 = new int[]{2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756,
            2130968757, 2130968758, 2130968759, 2130968760, 2130968761};
    /**
     * w0 has 42 entries, 7 from the lower band at positions 0 to 6 and 35 from the upper band at
     * positions 7 to 41.
     */
    public static final int[] w0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130968771, 2130968772, 2130968776, 2130968777, 2130968780, 2130968781, 2130968782, 2130968784,
            2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968795, 2130968796,
            2130968797, 2130968799, 2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820,
            2130968821, 2130969061, 2130969206, 2130969224, 2130969229, 2130969651, 2130969686, 2130969697,
            2130969715, 2130969894, 2130969909};
    /**
     * Two of l1's entries, 2130969681 and 2130969728, also appear in R2, at positions 4 and 7
     * there but 4 and 6 here.
     */
    public static final int[] l1 = new int[]{2130968770, 2130968791, 2130968792, 2130968793, 2130969681, 2130969727,
            2130969728};
    public static final int[] m1 = new int[]{2130969243, 2130969246, 2130969249, 2130969251, 2130969252};
    public static final int[] n1 = new int[]{2130968811, 2130968814};
    public static final int[] q1 = new int[]{2130968812, 2130969444, 2130969682};
    /**
     * u1 has 33 upper-band entries; positions 7 to 17 are the consecutive run 2130969086 to
     * 2130969096.
     */
    public static final int[] u1 = new int[]{2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832,
            2130968946, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092,
            2130969093, 2130969094, 2130969095, 2130969096, 2130969108, 2130969176, 2130969476, 2130969661,
            2130969663, 2130969773, 2130969785, 2130969787, 2130969944, 2130969946, 2130969947, 2130969954,
            2130969955, 2130969958, 2130969962};
    public static final int[] v1 = new int[]{2130969315, 2130969316};
    public static final int[] w1 = new int[]{2130968665, 2130969578, 2130969585};
    public static final int[] x1 = new int[]{2130968826, 2130969044, 2130969098, 2130969099, 2130969206, 2130969715,
            2130969719};
    public static final int[] y1 = new int[]{2130968689, 2130968690};
    public static final int[] B1 = new int[]{16842766, 2130968665, 2130968666, 2130968705, 2130969044, 2130969061,
            2130969116, 2130969117, 2130969206, 2130969222, 2130969475, 2130969624, 2130969651, 2130969686,
            2130969697, 2130969715, 2130970011};
    /**
     * R1 holds one value, equal to y1's first entry. Like o4, r4, s4, b5, d5 and K5, it has a
     * single entry, so only position 0 is valid.
     */
    public static final int[] R1 = new int[]{2130968689};
    public static final int[] T1 = new int[]{2130968665, 2130969408, 2130969410, 2130969411, 2130969412};
    public static final int[] U1 = new int[]{2130969217, 2130969386};
    public static final int[] V1 = new int[]{16843017, 16843264, 2130969178};
    public static final int[] Z1 = new int[]{2130969408, 2130969410, 2130969411, 2130969412, 2130969578, 2130969580,
            2130969581, 2130969583, 2130969585};
    public static final int[] a2 = new int[]{2130969242, 2130969250, 2130969991, 2130969993, 2130969994};
    public static final int[] b2 = new int[]{2130968912, 2130968913, 2130968928, 2130969248, 2130969252};
    public static final int[] c2 = new int[]{2130968658, 2130968659, 2130968660, 2130968661, 2130968665};
    /**
     * d2 is the consecutive run 2130969413 to 2130969418; just below it, 2130969408 and 2130969410
     * to 2130969412 appear in both T1 and Z1, while 2130969409 appears in k4.
     */
    public static final int[] d2 = new int[]{2130969413, 2130969414, 2130969415, 2130969416, 2130969417,
            2130969418};
    public static final int[] e2 = new int[]{16843296, 16843916, 2130969036, 2130969722, 2130969723, 2130969724,
            2130969725};
    /**
     * m2 has 24 entries; positions 2 to 5 hold 16843191 to 16843194, the same four values that
     * fill g3's positions 0 to 3.
     */
    public static final int[] m2 = new int[]{16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130968665, 2130968666, 2130968956, 2130969044, 2130969223, 2130969225, 2130969227, 2130969228,
            2130969230, 2130969231, 2130969574, 2130969651, 2130969686, 2130969697, 2130969775, 2130969776,
            2130969961};
    public static final int[] K2 = new int[]{16842766, 16843027, 2130968738, 2130969255, 2130969686, 2130969697};
    /**
     * R2 shares its first two entries and 2130969255, 2130969686 and 2130969697 with K2, yet
     * 2130969686 is at position 5 here and 4 in K2, because R2 has the extra smaller entry
     * 2130969681 before it.
     */
    public static final int[] R2 = new int[]{16842766, 16843027, 2130968769, 2130969255, 2130969681, 2130969686,
            2130969697, 2130969728};
    /**
     * W2's last three entries, 2130970050 to 2130970052, are the highest values in any array.
     */
    public static final int[] W2 = new int[]{16843277, 2130968665, 2130968988, 2130968989, 2130968990, 2130968991,
            2130969561, 2130969635, 2130970050, 2130970051, 2130970052};
    public static final int[] g3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969264, 2130969278,
            2130969279, 2130969286, 2130969287, 2130969292};
    public static final int[] r3 = new int[]{16843237, 2130968746, 2130968771, 2130968773, 2130968774, 2130968775,
            2130968776, 2130969651, 2130969686, 2130969697, 2130969765, 2130969775, 2130969776};
    public static final int[] s3 = new int[]{16843015, 2130968730, 2130968732, 2130968734, 2130968735, 2130968741,
            2130968762, 2130968778, 2130969063, 2130969070, 2130970013};
    public static final int[] D3 = new int[]{2130969766, 2130969767};
    public static final int[] E3 = new int[]{2130969010, 2130969012, 2130969013, 2130969015, 2130969306};
    /**
     * J3 holds two of s3's entries, which are at positions 5 and 10 in s3 but 0 and 1 here; d5
     * holds only the second of them.
     */
    public static final int[] J3 = new int[]{2130968741, 2130970013};
    /**
     * M3 is the pair 2130969686 and 2130969697, which also sits as an adjacent pair in larger
     * arrays such as U, V, w0, m2 and M5; k4 ends with 2130969686 but lacks 2130969697.
     */
    public static final int[] M3 = new int[]{2130969686, 2130969697};
    public static final int[] P3 = new int[]{2130968985, 2130969774};
    public static final int[] S3 = new int[]{2130969919, 2130969920, 2130969921, 2130969922, 2130969980, 2130969981,
            2130969982};
    public static final int[] T3 = new int[]{16843958, 16844144, 16844159, 2130969174, 2130969385};
    /**
     * Z3 shares 16844159 and 2130969385 with T3, where they are at positions 2 and 4; its 16842804
     * is also the first entry of w0, u4, v4, i7 and m7.
     */
    public static final int[] Z3 = new int[]{16842804, 16844159, 2130969385};
    public static final int[] d4 = new int[]{2130968665, 2130968813, 2130969295};
    public static final int[] e4 = new int[]{2130969405, 2130969407, 2130969555, 2130969786, 2130969945};
    public static final int[] k4 = new int[]{16843093, 16843097, 16843173, 2130969076, 2130969077, 2130969078,
            2130969079, 2130969080, 2130969083, 2130969097, 2130969409, 2130969686};
    public static final int[] l4 = new int[]{2130968615, 2130968665, 2130969044, 2130969218, 2130969219, 2130969226,
            2130969262, 2130969263, 2130969265, 2130969268, 2130969270, 2130969271, 2130969275, 2130969276,
            2130969277, 2130969289, 2130969290, 2130969291, 2130969292, 2130969299, 2130969300, 2130969303,
            2130969481, 2130969483};
    public static final int[] m4 = new int[]{2130968825, 2130968937, 2130969075, 2130969082, 2130969084, 2130969085,
            2130969198, 2130969199, 2130969273, 2130969285, 2130969485, 2130969578, 2130969583, 2130969585,
            2130969664, 2130969686, 2130969697, 2130969782};
    /**
     * n4 has 38 entries; positions 17 to 24 are the consecutive run 2130969277 to 2130969284.
     */
    public static final int[] n4 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968708, 2130969012,
            2130969013, 2130969034, 2130969044, 2130969058, 2130969198, 2130969263, 2130969266, 2130969269,
            2130969270, 2130969271, 2130969272, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281,
            2130969282, 2130969283, 2130969284, 2130969288, 2130969290, 2130969292, 2130969293, 2130969483,
            2130969686, 2130969697, 2130969760, 2130969778, 2130969779, 2130969780, 2130969781, 2130969970};
    /**
     * o4's single value is also q1's entry at position 1.
     */
    public static final int[] o4 = new int[]{2130969444};
    public static final int[] q4 = new int[]{2130969490, 2130970017};
    public static final int[] r4 = new int[]{2130969257};
    public static final int[] s4 = new int[]{2130968697};
    public static final int[] u4 = new int[]{16842804, 16843039, 16843087, 16843088, 2130968665, 2130968996,
            2130968999, 2130969044, 2130969177, 2130969207, 2130969381, 2130969382, 2130969555, 2130969775,
            2130969776, 2130969891, 2130969943};
    public static final int[] v4 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364,
            2130968634, 2130968635, 2130968648, 2130968655, 2130968665, 2130968815, 2130968903, 2130968998,
            2130969182, 2130969198, 2130969207, 2130969232, 2130969308, 2130969631, 2130969632, 2130969666,
            2130969667, 2130969669, 2130969783, 2130969794, 2130970012, 2130970026};
    /**
     * w4 covers 2130968951 to 2130968961 without 2130968956, so positions 0 to 4 equal value minus
     * 2130968951 and positions 5 to 9 value minus 2130968952; 2130968961 is at 9.
     */
    public static final int[] w4 = new int[]{2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968957,
            2130968958, 2130968959, 2130968960, 2130968961};
    public static final int[] H4 = new int[]{2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943,
            2130968944, 2130969686, 2130969697, 2130969775, 2130969776};
    /**
     * I4 begins with the same five entries as V, so positions 0 to 4 match in both, but position 5
     * is 2130968950 here and 2130968692 in V.
     */
    public static final int[] I4 = new int[]{16843039, 16843040, 16843840, 2130968665, 2130968691, 2130968950,
            2130969686, 2130969697};
    /**
     * O4 has 41 entries, 7 from the lower band at positions 0 to 6.
     */
    public static final int[] O4 = new int[]{16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968763,
            2130969196, 2130969197, 2130969298, 2130969301, 2130969491, 2130969916, 2130969917, 2130969918,
            2130969923, 2130969924, 2130969925, 2130969929, 2130969930, 2130969931, 2130969932, 2130969933,
            2130969937, 2130969938, 2130969939, 2130969940, 2130969975, 2130969976, 2130969977, 2130969979,
            2130969983, 2130969984, 2130969985, 2130969986, 2130969987, 2130969988, 2130969989, 2130969990,
            2130969992, 2130969994};
    public static final int[] P4 = new int[]{2130969731, 2130969732, 2130969733};
    public static final int[] Q4 = new int[]{16843039, 2130968613, 2130968637, 2130968662, 2130968665, 2130968666,
            2130969044, 2130969470, 2130969686, 2130969697};
    public static final int[] b5 = new int[]{2130970039};
    public static final int[] d5 = new int[]{2130970013};
    /**
     * e5 is the only array whose entries all come from the lower band.
     */
    public static final int[] e5 = new int[]{16842754, 16842994, 16843087};
    /**
     * i5 has 27 entries: positions 0 to 21 are value minus 2130969799; with 2130969821 absent,
     * positions 22 and 23 are value minus 2130969800; with 2130969824 absent, the rest are value
     * minus 2130969801, so 2130969827 is at 26.
     */
    public static final int[] i5 = new int[]{2130969799, 2130969800, 2130969801, 2130969802, 2130969803, 2130969804,
            2130969805, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812,
            2130969813, 2130969814, 2130969815, 2130969816, 2130969817, 2130969818, 2130969819, 2130969820,
            2130969822, 2130969823, 2130969825, 2130969826, 2130969827};
    public static final int[] K5 = new int[]{2130969899};
    /**
     * M5 has 75 entries, 7 from the lower band at positions 0 to 6, so its valid positions run
     * from 0 to 74.
     */
    public static final int[] M5 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098,
            2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720,
            2130968721, 2130968722, 2130968723, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968,
            2130968969, 2130968972, 2130968973, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054,
            2130969055, 2130969056, 2130969057, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068,
            2130969069, 2130969071, 2130969072, 2130969081, 2130969201, 2130969202, 2130969203, 2130969204,
            2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969591, 2130969592, 2130969593,
            2130969594, 2130969595, 2130969606, 2130969607, 2130969608, 2130969620, 2130969621, 2130969622,
            2130969686, 2130969697, 2130969753, 2130969754, 2130969755, 2130969756, 2130969757, 2130969758,
            2130969759, 2130969791, 2130969792, 2130969793};
    public static final int[] i7 = new int[]{16842804, 2130969059, 2130969060};
    /**
     * m7 shares its first entry, 16842804, with i7; its 9 entries are 7 lower-band values followed
     * by 2130968665 and 2130969714.
     */
    public static final int[] m7 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087,
            2130968665, 2130969714};
}
